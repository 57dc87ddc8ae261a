// Stand-in for an ad service's SDK, which is not rebuilt here: it shows no ad and sends nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String appId) {
    }

    public void showAd() {
    }

    /**
     * loadAd keeps nothing here, so a later showAd has no ad to show, unlike StartApp, where it
     * fetches one.
     */
    public void loadAd() {
    }

    public void onResume() {
    }
}
