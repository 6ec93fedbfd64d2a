/*
 * Content pack activity that sets its sample subfolder, loads an interstitial ad when created, and
 * shows it periodically when the exit dialog is cancelled. The ad sits in a static field that
 * AdReloadListener reloads after each close.
 */
package com.jalvilix.gstomperrealdrums;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalvilix.contentpack.common.ContentPackActivity;

public class CustomContentPackActivity extends ContentPackActivity {

	static int adThreshold = 3;
	/**
	 * Starting one below the threshold lets the first cancel already reach it: 2 becomes 3, which
	 * meets 3.
	 */
	static int adCounter = adThreshold - 1;
	static InterstitialAd interstitialAd;

	public static boolean showInterstitialAd() {
		boolean shown = false;
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.setAdListener(new AdReloadListener());
			interstitialAd.show();
			shown = true;
		}
		return shown;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSubFolder(getResources().getString(R.string.sample_pack_dir));

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onExitDialogCancel() {
		// Show the interstitial once every adThreshold calls; retry next call if it was not loaded
		if (interstitialAd != null) {
			if (++adCounter >= adThreshold) {
				if (showInterstitialAd()) {
					adCounter = 0;
					if (adThreshold > 3) {
						adThreshold--;
					}
				} else {
					// Undoing the increment keeps the counter at the threshold, so the next cancel
					// retries the ad.
					adCounter--;
				}
			}
		}
	}
}
