// Stand-in for the Chartboost SDK (not the real SDK): every call is recorded in order; a location
// is cached only when a test marks it, and a show uses it up and shows nothing.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Chartboost {

	public static final List<String> calls = new ArrayList<>();
	public static final Set<String> cachedInterstitials = new HashSet<>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		calls.add("startWithAppId " + appId + " " + appSignature);
	}

	public static void onCreate(Activity activity) {
		calls.add("onCreate");
	}

	public static void cacheRewardedVideo(String location) {
		calls.add("cacheRewardedVideo " + location);
	}

	public static void cacheMoreApps(String location) {
		calls.add("cacheMoreApps " + location);
	}

	public static void cacheInterstitial(String location) {
		calls.add("cacheInterstitial " + location);
	}

	public static void setAutoCacheAds(boolean autoCache) {
		calls.add("setAutoCacheAds " + autoCache);
	}

	public static boolean hasInterstitial(String location) {
		return cachedInterstitials.contains(location);
	}

	public static void showInterstitial(String location) {
		cachedInterstitials.remove(location);
		calls.add("showInterstitial " + location);
	}

	public static void showRewardedVideo(String location) {
		calls.add("showRewardedVideo " + location);
	}
}
