// Stand-in for the ad SDK's AdListener: the ad service is not rebuilt here. The stand-in reports only
// loaded ads and closed interstitials.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
