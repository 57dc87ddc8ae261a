// Stand-in for an ad service's SDK, which is not rebuilt here: it shows no ad and sends nothing.
package net.mz.callflakessdk.core;

import android.content.Context;

public class PostCallManager {
    public static void init(Context context, String developerId, String appId) {
    }
}
