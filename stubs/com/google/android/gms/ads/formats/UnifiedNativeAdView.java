// Stand-in for the AdMob SDK (not the real SDK): the view a native ad is bound to, from a layout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

	private MediaView mediaView;
	private UnifiedNativeAd nativeAd;

	public UnifiedNativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaView(MediaView mediaView) {
		this.mediaView = mediaView;
	}

	public MediaView getMediaView() {
		return mediaView;
	}

	public void setNativeAd(UnifiedNativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	public UnifiedNativeAd getNativeAd() {
		return nativeAd;
	}
}
