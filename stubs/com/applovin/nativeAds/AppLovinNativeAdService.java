// Stand-in for the AppLovin SDK (not the real SDK): native ad loads and precaching are kept, in
// order, until a test answers them through the kept listener.
package com.applovin.nativeAds;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {

	public final List<AppLovinNativeAdLoadListener> loads = new ArrayList<>();
	public final List<AppLovinNativeAdPrecacheListener> precaches = new ArrayList<>();

	public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
		loads.add(listener);
	}

	public void precacheResources(AppLovinNativeAd ad, AppLovinNativeAdPrecacheListener listener) {
		precaches.add(listener);
	}
}
