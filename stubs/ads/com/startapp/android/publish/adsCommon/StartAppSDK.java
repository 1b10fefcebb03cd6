// Stand-in for the StartApp ads SDK's StartAppSDK, which no registry serves: the app's call
// compiles and runs, nothing is fetched or shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * Ignores appId and returnAds here, whereas StartApp's init registers the app under that ID.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
