// Stand-in for the AppLovin SDK (not the real SDK): how a native ad load is answered.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {

	void onNativeAdsLoaded(List nativeAds);

	void onNativeAdsFailedToLoad(int errorCode);
}
