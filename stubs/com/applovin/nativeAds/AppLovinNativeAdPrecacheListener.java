// Stand-in for the AppLovin SDK (not the real SDK): how a native ad's precaching is answered.
package com.applovin.nativeAds;

public interface AppLovinNativeAdPrecacheListener {

	void onNativeAdImagesPrecached(AppLovinNativeAd ad);

	void onNativeAdImagePrecachingFailed(AppLovinNativeAd ad, int errorCode);

	void onNativeAdVideoPreceached(AppLovinNativeAd ad);

	void onNativeAdVideoPrecachingFailed(AppLovinNativeAd ad, int errorCode);
}
