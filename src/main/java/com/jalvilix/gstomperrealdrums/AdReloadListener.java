/*
 * Ad listener that, once an interstitial is closed, builds a fresh request and loads the next ad
 * into the activity's shared static interstitial.
 */
package com.jalvilix.gstomperrealdrums;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdReloadListener extends AdListener {

    @Override
    public void onAdClosed() {
        AdRequest adRequest = new AdRequest.Builder().build();
        CustomContentPackActivity.interstitialAd.loadAd(adRequest);
    }
}
