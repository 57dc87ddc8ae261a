// Stand-in for an ad service's SDK, which is not rebuilt here: it shows no ad and sends nothing.
package com.searchboxsdk.android;

import android.app.Activity;

public class StartAppSearch {
    public static void init(Activity activity, String developerId, String appId) {
    }

    public static void showSearchBox(Activity activity) {
    }
}
