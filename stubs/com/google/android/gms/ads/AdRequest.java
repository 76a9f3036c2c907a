package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: the request that the app builds. No ad service is
 * rebuilt here, so nothing reads it.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
