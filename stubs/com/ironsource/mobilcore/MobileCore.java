// Stand-in for an ad service's SDK, which is not rebuilt here: it shows no ad and sends nothing.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {
    public enum LOG_TYPE { PRODUCTION }

    public static void init(Activity activity, String devHash, LOG_TYPE logType) {
    }

    public static void showOfferWall(Activity activity, Object listener) {
    }
}
