// Stand-in for the AdMob SDK (not the real SDK): a native ad that a test hands to a kept load.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {

	public boolean destroyed;
	private final VideoController videoController = new VideoController(false);

	public VideoController getVideoController() {
		return videoController;
	}

	public void destroy() {
		destroyed = true;
	}

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
	}
}
