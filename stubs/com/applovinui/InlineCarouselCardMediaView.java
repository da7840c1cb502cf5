// Stand-in for AppLovin's card view code (not the real code): a view that holds a native ad and
// plays nothing.
package com.applovinui;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;

public class InlineCarouselCardMediaView extends FrameLayout {

	private AppLovinNativeAd ad;

	public InlineCarouselCardMediaView(Context context) {
		super(context);
	}

	public void setAd(AppLovinNativeAd ad) {
		this.ad = ad;
	}

	public AppLovinNativeAd getAd() {
		return ad;
	}

	public void setCardState(InlineCarouselCardState cardState) {
	}

	public void setSdk(AppLovinSdk sdk) {
	}

	public void setUiHandler(Handler uiHandler) {
	}

	public void setUpView() {
	}

	public void autoplayVideo() {
	}
}
