/*
 * Wraps the game's ad and sharing calls. initializeSdk starts AppLovin and Chartboost and stores
 * the ad unit IDs; initAdViews then builds an AdMob banner inside a new RelativeLayout added to
 * the given FrameLayout, and keeps one AdMob interstitial loaded. Full-screen requests go through
 * displayInterstitial, which runs only with a connection and falls back from AdMob to a cached
 * Chartboost interstitial, then to AppLovin. The banner and interstitial live in static fields, so
 * they are shared by every instance. The share methods read the strings set by initSocial, which
 * stay null until it runs.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ArmoredSDK {

	private static final String TAG = "ArmoredSDK";
	private Activity mActivity;
	private FrameLayout fl;
	private RelativeLayout rl;
	private Context mContext;
	/**
	 * Static, so a later setUpADs or the catch in getBannerHeight replaces it for every instance.
	 */
	private static AdView adView;
	private String ADMOB_BANNER,ADMOB_FULLID,
			CHARTBOOST_APPID, CHARTBOOST_SIGNATURE,
			FB_SHARELINK, ON_EXIT_GAMENAME,GAMELINK;
	/**
	 * Set only in setUpADs, so displayInterstitial needs initAdViews to have run first.
	 */
	private static InterstitialAd interstitialView;

	public ArmoredSDK(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	/**
	 * Must run before initAdViews, because setUpADs reads ADMOB_BANNER and ADMOB_FULLID from the
	 * values stored here.
	 */
	public void initializeSdk(Context mContext, String admob_banner, String admob_fullid,
							  String chartboost_appid, String chartboost_signature) {

		this.mContext = mContext;

		ADMOB_BANNER = admob_banner;
		ADMOB_FULLID = admob_fullid;
		CHARTBOOST_APPID = chartboost_appid;
		CHARTBOOST_SIGNATURE = chartboost_signature;

		/**
		 1. SDK Initialization
		 */
		AppLovinSdk.initializeSdk(this.mActivity);
		Chartboost.startWithAppId(this.mActivity, CHARTBOOST_APPID, CHARTBOOST_SIGNATURE);
		Chartboost.onCreate(mActivity);

		// new Handler() binds to the calling thread's looper, so this method has to be called on a
		// thread that has one, such as the main thread. Caching of the "Default" location waits
		// 5000 ms after Chartboost starts, and auto-caching is then switched on.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Chartboost.cacheRewardedVideo("Default");
				Chartboost.cacheMoreApps("Default");
				Chartboost.cacheInterstitial("Default");
				Chartboost.setAutoCacheAds(true);
			}
		}, 5000);
	}

	public void initAdViews(RelativeLayout rl, FrameLayout fl) {

		// The layout stored here is replaced at once by the new RelativeLayout that setUpADs
		// creates.
		this.rl = rl;
		this.fl = fl;
		setUpADs();
	}

	//Rating function
	public void rateUs() {

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Uri uri = Uri.parse(AppActivity.RATE_US_GAME_URI);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
				// MULTIPLE_TASK opens it in a task of its own.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					mActivity.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					// This runs only when no app handles the store URI. When none handles the
					// fallback either, nothing is opened.
					try {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("psgn://getgames.info/?jump_to=gamedetails&id=51023")));
					} catch (ActivityNotFoundException noFallback) {
					}
				}
			}
		});
	}


	public void showAd() {

	}
	/**
	 * Each call adds another RelativeLayout to fl and creates a new banner and interstitial. fl
	 * must be non-null.
	 */
	public void setUpADs() {

		rl = new RelativeLayout(mActivity);
		fl.addView(rl);

		adView = new AdView(mActivity);
		//Admob ad builder
		AdRequest adRq = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, AppActivity.extras)
				.build();
		// SMART_BANNER sizes the banner to the screen width.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ADMOB_BANNER);
		adView.loadAd(adRq);

		final RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		//ADMOB banner
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				// The banner joins the layout on its first successful load. Until then rl is empty,
				// and a refresh loads again in place.
				if (adView.getParent() == null) {
					rl.addView(adView, adViewParams);
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}
		});

		//Admob interstitial init
		interstitialView = new InterstitialAd(mActivity);
		interstitialView.setAdUnitId(ADMOB_FULLID);
		loadInterstitial();
		interstitialView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

		});
	}
	//Admob interstitial builder
	private void loadInterstitial() {
		AdRequest ad = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, AppActivity.extras)
				.build();

		interstitialView.loadAd(ad);
	}
	
	/**
	 * This toggles the container rl, not adView. GONE also frees the space in the layout. Before
	 * initAdViews, rl is null and the call does nothing.
	 */
	public void showBannerAd() {
		if (rl != null) {
			rl.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideBannerAd() {
		if (rl != null) {
			rl.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Gives the banner's height in pixels, which stays 0 until it is laid out. If adView is still
	 * null, the exception is caught and a new AdView that was never attached is created; it
	 * reports 0.
	 */
	public int getBannerHeight() {
		try {
			return adView.getHeight();
		} catch (Exception e) {
			adView = new AdView(mActivity);
			return adView.getHeight();
		}
	}

	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return metrics.heightPixels;
	}

	
	public void initSocial(String gamelink, String onexit_name, String fb_sharelink) {

		GAMELINK = gamelink;
		ON_EXIT_GAMENAME = onexit_name;
		FB_SHARELINK = fb_sharelink;
	}
	//sharing  in twitter or  etc..
	public void shareTwitter() {
		try {
			mActivity.getPackageManager().getPackageInfo("com.twitter.android", 0);
			Intent tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.setClassName("com.twitter.android",
					"com.twitter.android.composer.ComposerActivity");
			tweetIntent.setType("text/plain");
			tweetIntent.putExtra(Intent.EXTRA_TEXT,
					FB_SHARELINK);
			mActivity.startActivity(tweetIntent);

		} catch (Exception e) {
		}
	}
	//sharing in facebook  or etc...
	public void shareFb() {
		try {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, ON_EXIT_GAMENAME);
			shareIntent.putExtra(Intent.EXTRA_TEXT, FB_SHARELINK);

			//Trying to share using intents
			final PackageManager pm = mActivity
					.getPackageManager();
			// Lists the activities that accept a text/plain ACTION_SEND and starts the first whose
			// class name begins with one of the two prefixes, then stops. If none matches, nothing
			// happens.
			List<ResolveInfo> activityList = pm.queryIntentActivities(
					shareIntent, 0);
			for (final ResolveInfo app : activityList) {
				if (app.activityInfo.name.startsWith("com.facebook.katana")) {
					// Facebook app is installed.
					final ActivityInfo activity = app.activityInfo;
					final ComponentName name = new ComponentName(
							activity.applicationInfo.packageName, activity.name);
					shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shareIntent.setComponent(name);
					mActivity.startActivity(shareIntent);
					break;
				} else if (app.activityInfo.name
						.startsWith("com.facebook.lite")) {
					// Facebook Lite app is installed.
					final ActivityInfo activity = app.activityInfo;
					final ComponentName name = new ComponentName(
							activity.applicationInfo.packageName, activity.name);
					shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shareIntent.setComponent(name);
					mActivity.startActivity(shareIntent);
					break;
				}
			}
		} catch (Exception e) {

		}
	}
		
		/*FULL ADS SHOW METHODS*/
		public void showChartboost_FULLAD(){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Despite the name, this uses the same AdMob, Chartboost, AppLovin order as
					// displayInterstitial, which posts to the UI thread once more itself.
					displayInterstitial();
				}
			});
		}

	/*FULL ADS CACHE METHODS*/
	public void CacheChartboost_FULLAD(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheInterstitial("Default");
			}
		});
	}

	/*MORE APPS CACHE METHODS*/

	public void CacheChartboost_MOREAPP(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheMoreApps("Default");
			}
		});
	}

	/*AD VIDEO CACHING METHODS*/

	public void Cache_Chartboost_VIDEOADD(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo("Default");
			}
		});
	}

	/*AD VIDEO SHOW METHODS*/

	public void showChartboost_VIDEOADD() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The rewarded video is shown by AppActivity, not by this class.
				AppActivity.displayVideoAds();
			}
		});
	}

	public void showFullAd() {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					displayInterstitial();
				}
			});
	}
	
	public void AppLovin_FullAd() {
		// No UI-thread hop is needed here, because displayInterstitial posts its own work to the
		// UI thread.
		displayInterstitial();
	}
	//Share game link via social network or etc...
	public void shareApp() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				share.putExtra(Intent.EXTRA_SUBJECT, ON_EXIT_GAMENAME);
				share.putExtra(Intent.EXTRA_TEXT, GAMELINK);
				// The chooser lets the user pick any app that accepts plain text. GAMELINK is the
				// body and ON_EXIT_GAMENAME the subject.
				mActivity.startActivity(Intent.createChooser(share, "Share Game!"));

			}
		});
	}
	//RELOAD ALL ADS
	private void reloadVideos() {
		Cache_Chartboost_VIDEOADD();
	}

	private void reloadAds() {
		Chartboost.setAutoCacheAds(true);
	}
	/*DISPLAY ADS ACCORDING TO PRIORITY*/
	public void displayInterstitial() {	
		// Example: AdMob is not loaded and Chartboost has "Default" cached, so Chartboost shows.
		// If neither is ready, AppLovin shows. With no connection nothing is shown and reloadAds
		// is not called.
		if(hasConnection(mActivity)){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (interstitialView.isLoaded()) {
						interstitialView.show();

					} else {

						if(Chartboost.hasInterstitial("Default")){

							Chartboost.showInterstitial("Default");
							Log.d(TAG,"showChartboost Interstitial");
						}else{
							AppLovinInterstitialAd.show(mActivity);
							Log.d(TAG,"AppLovinInterstitialAd");
						}
					}
				}
			});

			//reload all ads again after show ad
			reloadAds();
		}
	}
	/**
	 * Returns true at the first connected network found: Wi-Fi, then mobile, then the active
	 * network. The last check covers any other connected type.
	 */
	public static boolean hasConnection(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}

		return false;
	}

}
