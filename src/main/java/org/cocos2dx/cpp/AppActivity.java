package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import christmas.games.forgirls.R;

import com.chartboost.sdk.Chartboost;

/**
 * The game's activity: it holds the frame the game draws in, joins ArmoredSDK to it and opens the
 * native-ad dialogs, with the banner hidden while a dialog is up.
 */
public class AppActivity extends Activity {

	public static final String RATE_US_GAME_URI = "market://details?id=christmas.games.forgirls";
	private static final String APP_RATED = "AppRated";
	// Network extras that every AdMob request carries.
	public static Bundle extras = new Bundle();
	public static ArmoredSDK mArmoredSDK;
	private static AppActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		FrameLayout frameLayout = new FrameLayout(this);
		setContentView(frameLayout);

		mArmoredSDK = new ArmoredSDK(this);
		mArmoredSDK.initializeSdk(this, getString(R.string.admob_bannerId),
				getString(R.string.admob_fullId), getString(R.string.chartboost_appId),
				getString(R.string.chartboost_signature));
		mArmoredSDK.initAdViews(new RelativeLayout(this), frameLayout);
		mArmoredSDK.initSocial(getString(R.string.game_link), getString(R.string.app_name),
				getString(R.string.game_link));
	}

	@Override
	public void onBackPressed() {
		showWithoutBanner(new NativeAdKeyBackDialogLandscape(this));
	}

	private static void showWithoutBanner(Dialog dialog) {
		mArmoredSDK.hideBannerAd();
		dialog.show();
	}

	/** Opens the rate-us dialog, unless the user has rated the game already. */
	public static void showRateUsDialog() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!mActivity.getPreferences(MODE_PRIVATE).getBoolean(APP_RATED, false)) {
					showWithoutBanner(new NativeAdRateUsDialogLandscape(mActivity));
				}
			}
		});
	}

	public static void showExitDialog() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showWithoutBanner(new NativeExitDialogLandscape(mActivity));
			}
		});
	}

	public static void rateUs() {
		mArmoredSDK.rateUs();
	}

	public static void AppRated() {
		mActivity.getPreferences(MODE_PRIVATE).edit().putBoolean(APP_RATED, true).apply();
	}

	public static void KeybackCalled() {
		mActivity.finish();
	}

	public static void displayVideoAds() {
		Chartboost.showRewardedVideo("Default");
	}
}
