/*
 * Stand-in for the ad service's request (not served here, not rebuilt): only what the app calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
