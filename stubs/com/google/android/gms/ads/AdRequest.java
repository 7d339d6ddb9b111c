// Stand-in for the ad SDK's AdRequest: the ad service is not rebuilt here. Only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** The stand-in needs nothing from the request agent. */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
