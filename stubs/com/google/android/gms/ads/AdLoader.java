// Stand-in for the AdMob SDK (not the real SDK): a native ad loader. A load is kept until a test
// answers it with an ad or an error code.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

	/** The loader whose load was requested last, for a test to answer. */
	public static AdLoader lastLoading;

	private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
	private final AdListener adListener;

	private AdLoader(Builder builder) {
		adLoadedListener = builder.adLoadedListener;
		adListener = builder.adListener;
	}

	public void loadAd(AdRequest request) {
		lastLoading = this;
	}

	/** A test's answer: the kept load has this ad. */
	public void answerLoaded(UnifiedNativeAd ad) {
		adLoadedListener.onUnifiedNativeAdLoaded(ad);
	}

	/** A test's answer: the kept load failed with this error code. */
	public void answerFailed(int errorCode) {
		adListener.onAdFailedToLoad(errorCode);
	}

	public static class Builder {
		private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
		private AdListener adListener;

		public Builder(Context context, String adUnitId) {
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			adLoadedListener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
