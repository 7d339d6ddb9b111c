// Stand-in for the ad SDK's AdRequest: the ad service is not rebuilt here. Only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Takes the test-device tag that the app passes; the stand-in needs nothing from it. */
        public Builder c(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
