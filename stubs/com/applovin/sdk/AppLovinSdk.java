// Stand-in for an ad service's SDK, which is not rebuilt here: it shows no ad and sends nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /**
     * initializeSdk returns at once here, while the AppLovin SDK starts its own setup in this
     * call.
     */
    public static void initializeSdk(Context context) {
    }
}
