// Stand-in for the ad SDK's AdListener: the ad service is not rebuilt here. a() reports a loaded ad,
// c() a closed interstitial; the others are never reported by the stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
