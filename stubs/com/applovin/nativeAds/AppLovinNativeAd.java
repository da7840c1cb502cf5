// Stand-in for the AppLovin SDK (not the real SDK): a native ad that a test hands to a kept load.
package com.applovin.nativeAds;

public class AppLovinNativeAd {
}
