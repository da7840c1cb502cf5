// Stand-in for the AppLovin SDK (not the real SDK): a show is counted and shows nothing.
package com.applovin.adview;

import android.content.Context;

public class AppLovinInterstitialAd {

	public static int shows;

	public static void show(Context context) {
		shows++;
	}
}
