// Stand-in for an ad service's SDK, which is not rebuilt here: it shows no ad and sends nothing.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {
    public static void show(Activity activity) {
    }
}
