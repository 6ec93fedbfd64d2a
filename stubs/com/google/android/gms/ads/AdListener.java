/*
 * Stand-in for the ad service's listener (not served here, not rebuilt): only what the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
