// Stand-in for an ad service's SDK, which is not rebuilt here: it shows no ad and sends nothing.
package com.android.airdemon;

import android.content.Context;

public class Myin {
    public static void All(Context context) {
    }
}
