// Stand-in for the AdMob SDK (not the real SDK): the callbacks an ad load or an ad answers with.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
