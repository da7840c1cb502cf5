// Stand-in for the AppLovin SDK (not the real SDK): its start and its native ad service.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {

	public static boolean initialized;
	private static final AppLovinSdk instance = new AppLovinSdk();
	private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

	public static void initializeSdk(Context context) {
		initialized = true;
	}

	public static AppLovinSdk getInstance(Context context) {
		return instance;
	}

	public AppLovinNativeAdService getNativeAdService() {
		return nativeAdService;
	}
}
