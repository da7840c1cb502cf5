// Stand-in for the AdMob SDK (not the real SDK): a full-screen ad. A load is kept until a test
// answers it; a show is recorded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/** The interstitial whose load was requested last, for a test to answer. */
	public static InterstitialAd lastLoading;

	public int loads;
	public int shows;
	private boolean loaded;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loads++;
		lastLoading = this;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		shows++;
	}

	/** A test's answer: the kept load has an ad. */
	public void answerLoaded() {
		loaded = true;
		adListener.onAdLoaded();
	}

	/** A test's answer: the user closed the ad that was shown. */
	public void close() {
		adListener.onAdClosed();
	}
}
