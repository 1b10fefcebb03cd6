// Stand-in for the StartApp ads SDK's StartAppAd, which no registry serves: the app's calls
// compile and run, no ad is fetched or drawn.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    /**
     * Does nothing here, whereas StartApp's onBackPressed can show an ad as the user leaves.
     */
    public static void onBackPressed(Context context) {
    }

    public static void showAd(Context context) {
    }
}
