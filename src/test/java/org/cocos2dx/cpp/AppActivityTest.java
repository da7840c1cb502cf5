/*
 * Drives AppActivity under Robolectric on a landscape screen and checks, through ArmoredSDK, the
 * ad, rating, sharing and dialog flows it starts. The ad SDK classes used here record calls in
 * static lists and counters and hold each load until a test answers it. That state outlives a
 * test, so launch clears it before each activity is built. Tests then answer loads by hand,
 * advance the main looper for delayed work, and read results from recorded calls, the banner
 * holder, started intents and the latest dialog.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import christmas.games.forgirls.R;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinSdk;
import com.applovinui.InlineCarouselCardMediaView;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

/**
 * The 480 dp height makes AdSize pick a 50 dp smart banner (480 is over 400 and at most 720). The
 * asserted 480 and 50 pixel values match those dp values, so density is 1 here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class AppActivityTest {

	/**
	 * The first recorded Chartboost call, built from the app id and signature strings that
	 * AppActivity passes at start.
	 */
	private static final String STARTED = "startWithAppId chartboost-app-id chartboost-app-signature";
	/**
	 * The same text as the game_link string AppActivity hands to initSocial, which the share tests
	 * expect as EXTRA_TEXT.
	 */
	private static final String GAME_LINK = "https://play.google.com/store/apps/details?id=christmas.games.forgirls";

	private AppActivity activity;
	private ArmoredSDK sdk;
	/**
	 * AppLovinSdk.getInstance returns one static instance whatever the context. This is therefore
	 * the service ArmoredSDK loads native ads from, and its lists carry over between tests unless
	 * cleared.
	 */
	private final AppLovinNativeAdService appLovin = AppLovinSdk.getInstance(null).getNativeAdService();

	@Before
	public void launch() {
		// Static counters and lists would keep earlier tests' values, so they are reset before
		// setup runs onCreate and records new ones.
		Chartboost.calls.clear();
		Chartboost.cachedInterstitials.clear();
		AppLovinSdk.initialized = false;
		AppLovinInterstitialAd.shows = 0;
		appLovin.loads.clear();
		appLovin.precaches.clear();
		// setup takes the activity through create and resume, so mArmoredSDK now points at this
		// test's ArmoredSDK.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		sdk = AppActivity.mArmoredSDK;
	}

	/**
	 * Walks from the content view to the FrameLayout made in onCreate, then to its first child:
	 * the group the tests expect to hold the banner.
	 */
	private ViewGroup bannerLayout() {
		FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) frame.getChildAt(0);
	}

	/**
	 * Removes and returns the oldest started intent not yet read, or null when there is none.
	 */
	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startJoinsArmoredSdkAndCachesChartboostAfterFiveSeconds() {
		assertTrue(AppLovinSdk.initialized);
		assertEquals(Arrays.asList(STARTED, "onCreate"), Chartboost.calls);
		// Caching is posted with a five-second delay. At 4900 ms only the start and onCreate calls
		// exist, and the next 100 ms releases the four caching calls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(2, Chartboost.calls.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Arrays.asList(STARTED, "onCreate", "cacheRewardedVideo Default", "cacheMoreApps Default",
				"cacheInterstitial Default", "setAutoCacheAds true"), Chartboost.calls);

		// The holder stays empty until the banner load is answered, and onAdLoaded then adds the
		// AdView.
		assertEquals(0, bannerLayout().getChildCount());
		assertEquals(1, InterstitialAd.lastLoading.loads);
		AdView.lastLoading.answerLoaded();
		assertSame(AdView.lastLoading, bannerLayout().getChildAt(0));
	}

	@Test
	public void loadedBannerSitsAtTheBottomAndHidesAndShows() {
		AdView.lastLoading.answerLoaded();
		AdView.lastLoading.answerLoaded(); // the banner refreshes
		// A second onAdLoaded must not add the banner again, so the count stays 1.
		assertEquals(1, bannerLayout().getChildCount());
		// Runs the pending layout pass so sizes and positions are set before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		View banner = bannerLayout().getChildAt(0);
		// The banner's bottom equals the holder's height, so it sits on the holder's bottom edge.
		// Its 50 px height comes from 50 dp at density 1.
		assertEquals(bannerLayout().getHeight(), banner.getBottom());
		assertEquals(50, banner.getHeight());
		assertEquals(50, sdk.getBannerHeight());
		assertEquals(480, sdk.getScreenHeight());

		// Hiding and showing change the holder's visibility, not the banner's.
		sdk.hideBannerAd();
		assertEquals(View.GONE, bannerLayout().getVisibility());
		sdk.showBannerAd();
		assertEquals(View.VISIBLE, bannerLayout().getVisibility());
	}

	/**
	 * Clears the wifi, mobile and active network info so hasConnection sees no network. Returns
	 * the shadow so a test can add one network back.
	 */
	private ShadowConnectivityManager offline() {
		ShadowConnectivityManager cm = shadowOf(activity.getSystemService(ConnectivityManager.class));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		cm.setActiveNetworkInfo(null);
		return cm;
	}

	@Test
	public void interstitialPrefersAdMobThenChartboostThenAppLovinAndShowsNothingOffline() {
		InterstitialAd adMob = InterstitialAd.lastLoading;
		adMob.answerLoaded();
		// Chartboost also has an interstitial cached, yet showFullAd shows the loaded AdMob ad and
		// no Chartboost one.
		Chartboost.cachedInterstitials.add("Default");
		sdk.showFullAd();
		assertEquals(1, adMob.shows);
		assertFalse(Chartboost.calls.contains("showInterstitial Default"));
		// Closing the shown ad starts a new AdMob load, taking loads from 1 to 2.
		adMob.close();
		assertEquals(2, adMob.loads);

		// A direct Chartboost show is followed by setAutoCacheAds true, so these are the last two
		// recorded calls.
		sdk.showChartboost_FULLAD();
		assertEquals("showInterstitial Default", Chartboost.calls.get(Chartboost.calls.size() - 2));
		assertEquals("setAutoCacheAds true", Chartboost.calls.get(Chartboost.calls.size() - 1));
		assertEquals(0, AppLovinInterstitialAd.shows);

		sdk.AppLovin_FullAd();
		assertEquals(1, AppLovinInterstitialAd.shows);

		// AdMob is loaded again, but with no network displayInterstitial shows nothing. AdMob
		// shows, AppLovin shows and the Chartboost call count all stay as they were.
		adMob.answerLoaded();
		offline();
		int calls = Chartboost.calls.size();
		sdk.displayInterstitial();
		assertEquals(1, adMob.shows);
		assertEquals(1, AppLovinInterstitialAd.shows);
		assertEquals(calls, Chartboost.calls.size());
	}

	@Test
	public void cachingCallsAskChartboostForEachKind() {
		// The looper is not advanced, so start's delayed caching does not interleave. Each call
		// adds exactly one recorded call, in call order.
		sdk.CacheChartboost_FULLAD();
		sdk.CacheChartboost_MOREAPP();
		sdk.Cache_Chartboost_VIDEOADD();
		assertEquals(Arrays.asList(STARTED, "onCreate", "cacheInterstitial Default", "cacheMoreApps Default",
				"cacheRewardedVideo Default"), Chartboost.calls);
	}

	@Test
	public void rewardedVideoIsShownThroughTheActivity() {
		// Index 2 is the first call after the start and onCreate calls.
		sdk.showChartboost_VIDEOADD();
		assertEquals("showRewardedVideo Default", Chartboost.calls.get(2));
	}

	@Test
	public void rateUsOpensTheStorePage() {
		// Activity checks are off by default, so the market intent is recorded even though nothing
		// resolves it.
		AppActivity.rateUs();
		Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse(AppActivity.RATE_US_GAME_URI), market.getData());
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK, market.getFlags());
	}

	/**
	 * Sets the package on both the activityInfo and its applicationInfo, so the package manager
	 * can resolve an intent to this activity.
	 */
	private ResolveInfo activityOf(String packageName, String activityName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activityName;
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		return info;
	}

	@Test
	public void rateUsFallsBackWhenNoAppOpensTheStoreAndOpensNothingWithoutEither() {
		// With activity checks on, an intent nothing resolves cannot start. Here neither the
		// market URI nor the fallback has a handler, so rateUs must start nothing and not throw.
		shadowOf(activity.getApplication()).checkActivities(true);
		sdk.rateUs();
		assertNull(nextStarted());
		Uri fallback = Uri.parse("psgn://getgames.info/?jump_to=gamedetails&id=51023");
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, fallback),
				activityOf("games.viewer", "games.viewer.Main"));
		// The market URI still has no handler, but now the fallback VIEW intent does, so rateUs
		// starts the fallback.
		sdk.rateUs();
		assertEquals(fallback, nextStarted().getData());
	}

	@Test
	public void shareAppOffersTheGameLinkAndTwitterOnlyWhenInstalled() {
		sdk.shareApp();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(GAME_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));

		// shareTwitter starts nothing until com.twitter.android is installed, then targets that
		// package directly.
		sdk.shareTwitter();
		assertNull(nextStarted());
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = "com.twitter.android";
		shadowOf(activity.getPackageManager()).installPackage(twitter);
		sdk.shareTwitter();
		Intent tweet = nextStarted();
		assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
		assertEquals(GAME_LINK, tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareFbGoesToFacebookOrFacebookLiteOnlyWhenInstalled() {
		sdk.shareFb();
		assertNull(nextStarted());
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Each Facebook app in turn, lite first, is made the only handler of a text/plain SEND and
		// then removed. Each pass checks that shareFb targets whichever one resolves.
		for (String app : new String[] {"com.facebook.lite", "com.facebook.katana"}) {
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, activityOf(app, app + ".Share"));
			sdk.shareFb();
			Intent shared = nextStarted();
			assertEquals(app, shared.getComponent().getPackageName());
			assertEquals(GAME_LINK, shared.getStringExtra(Intent.EXTRA_TEXT));
			shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(send, app);
		}
	}

	/**
	 * Builds a NetworkInfo of the given type, with subtype 0, available and in the CONNECTED
	 * state.
	 */
	private NetworkInfo connected(int type) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
	}

	@Test
	public void hasConnectionWhenWifiMobileOrTheActiveNetworkIsConnected() {
		// Each case starts offline and restores one source alone: wifi info, mobile info, or just
		// an active ethernet network. Any one of them makes hasConnection true.
		ShadowConnectivityManager cm = offline();
		assertFalse(ArmoredSDK.hasConnection(activity));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected(ConnectivityManager.TYPE_WIFI));
		assertTrue(ArmoredSDK.hasConnection(activity));
		offline().setNetworkInfo(ConnectivityManager.TYPE_MOBILE, connected(ConnectivityManager.TYPE_MOBILE));
		assertTrue(ArmoredSDK.hasConnection(activity));
		offline().setActiveNetworkInfo(connected(ConnectivityManager.TYPE_ETHERNET));
		assertTrue(ArmoredSDK.hasConnection(activity));
	}

	/** Answers the latest AppLovin load with an ad, precaches its video and returns where it shows. */
	private FrameLayout showAppLovinAd(Dialog dialog) {
		AppLovinNativeAd ad = new AppLovinNativeAd();
		appLovin.loads.get(appLovin.loads.size() - 1).onNativeAdsLoaded(Collections.singletonList(ad));
		appLovin.precaches.get(appLovin.precaches.size() - 1).onNativeAdVideoPreceached(ad);
		// The placeholder the AppLovin card view is added to; callers expect exactly one child
		// once the video precache is answered.
		return dialog.findViewById(R.id.mediaViewPlaceholder);
	}

	/**
	 * Sends down then up, so the activity's key handling reaches onBackPressed, which opens the
	 * back-key dialog.
	 */
	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyDialogShowsTheAdMobAdAndOkExitsTheGame() {
		pressBack();
		NativeAdKeyBackDialogLandscape dialog = (NativeAdKeyBackDialogLandscape) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// showWithoutBanner hid the holder before showing the dialog.
		assertEquals(View.GONE, bannerLayout().getVisibility());

		UnifiedNativeAd ad = new UnifiedNativeAd();
		// The AdMob answer is bound to the dialog's UnifiedNativeAdView, with the layout's
		// ad_media view as its MediaView.
		AdLoader.lastLoading.answerLoaded(ad);
		UnifiedNativeAdView adView = dialog.findViewById(R.id.UnifiedNativeAdView);
		assertSame(ad, adView.getNativeAd());
		assertSame(dialog.findViewById(R.id.ad_media), adView.getMediaView());

		// OK finishes the activity, closes the dialog and destroys the bound native ad.
		dialog.yes.performClick();
		assertTrue(activity.isFinishing());
		assertFalse(dialog.isShowing());
		assertTrue(ad.destroyed);

		// After closing, an AppLovin failure with code 500 brings no new load, yet a late success
		// on the newest load still places a card.
		int loads = appLovin.loads.size();
		appLovin.loads.get(0).onNativeAdsFailedToLoad(500);
		assertEquals(loads, appLovin.loads.size());
		assertEquals(1, showAppLovinAd(dialog).getChildCount());
	}

	@Test
	public void backKeyDialogFallsBackToAppLovinAndCancelBringsTheBannerBack() {
		pressBack();
		NativeAdKeyBackDialogLandscape dialog = (NativeAdKeyBackDialogLandscape) ShadowDialog.getLatestDialog();
		// An AdMob failure hides the AdMob placeholder, shows the AppLovin one and starts one
		// AppLovin load.
		AdLoader.lastLoading.answerFailed(3);
		assertEquals(View.GONE, dialog.findViewById(R.id.rl_admob_adplaceholder).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_applovin_adplaceholder).getVisibility());
		assertEquals(1, appLovin.loads.size());
		// Code 204 brings one more load, taking the count from 1 to 2; code 500 on that load
		// brings none.
		appLovin.loads.get(0).onNativeAdsFailedToLoad(204);
		assertEquals(2, appLovin.loads.size());
		appLovin.loads.get(1).onNativeAdsFailedToLoad(500);
		assertEquals(2, appLovin.loads.size());

		AppLovinNativeAd ad = new AppLovinNativeAd();
		// A loaded ad alone adds nothing. The card appears only when the precache reports the
		// video precached, and it holds that same ad.
		appLovin.loads.get(1).onNativeAdsLoaded(Collections.singletonList(ad));
		FrameLayout placeholder = dialog.findViewById(R.id.mediaViewPlaceholder);
		assertEquals(0, placeholder.getChildCount());
		appLovin.precaches.get(0).onNativeAdVideoPreceached(ad);
		assertEquals(1, placeholder.getChildCount());
		assertSame(ad, ((InlineCarouselCardMediaView) placeholder.getChildAt(0)).getAd());

		// Cancel closes the dialog without finishing the activity, and the banner holder becomes
		// VISIBLE again.
		dialog.no.performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(View.VISIBLE, bannerLayout().getVisibility());

		// Failing every load with 204: two retries are left of the dialog's three.
		int loads = appLovin.loads.size();
		// The size is read on every pass, so retries that the failures add are failed too. The cap
		// of 20 ends the loop if retries never stop.
		for (int i = 2; i < appLovin.loads.size() && i < 20; i++) {
			appLovin.loads.get(i).onNativeAdsFailedToLoad(204);
		}
		// 2 loads before the loop and 4 after.
		assertEquals(loads + 2, appLovin.loads.size());
	}

	@Test
	public void rateUsDialogOkOpensTheStoreAndIsNotOpenedAgain() {
		AppActivity.showRateUsDialog();
		NativeAdRateUsDialogLandscape dialog = (NativeAdRateUsDialogLandscape) ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, bannerLayout().getVisibility());
		// OK opens the market URI, closes the dialog and shows the banner again.
		dialog.yes.performClick();
		assertEquals(Uri.parse(AppActivity.RATE_US_GAME_URI), nextStarted().getData());
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, bannerLayout().getVisibility());

		// showRateUsDialog checks the AppRated preference. Once OK has set it, no new dialog opens
		// and the latest dialog is the old one.
		AppActivity.showRateUsDialog();
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateUsDialogCancelClosesWithoutRating() {
		AppActivity.showRateUsDialog();
		NativeAdRateUsDialogLandscape dialog = (NativeAdRateUsDialogLandscape) ShadowDialog.getLatestDialog();
		// The AdMob answer arrives before cancel, so the late AppLovin answer below must add its
		// card without starting a new load.
		AdLoader.lastLoading.answerLoaded(new UnifiedNativeAd());
		dialog.no.performClick();
		assertFalse(dialog.isShowing());
		assertNull(nextStarted());
		assertEquals(View.VISIBLE, bannerLayout().getVisibility());
		int loads = appLovin.loads.size();
		assertEquals(1, showAppLovinAd(dialog).getChildCount());
		assertEquals(loads, appLovin.loads.size());
		// Cancel leaves the AppRated preference unset, so the dialog opens again.
		AppActivity.showRateUsDialog();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void exitDialogOkEndsTheProcess() {
		AppActivity.showExitDialog();
		NativeExitDialogLandscape dialog = (NativeExitDialogLandscape) ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, bannerLayout().getVisibility());
		// OK kills the process by its own pid, which ShadowProcess records.
		dialog.yes.performClick();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitDialogRetriesAppLovinFailuresThreeTimesAndCancelCloses() {
		AppActivity.showExitDialog();
		// Unlike the back-key dialog, the exit dialog retries on code 500. Failing every AppLovin
		// load gives 4 loads: the first and three retries.
		AdLoader.lastLoading.answerFailed(3);
		for (int i = 0; i < appLovin.loads.size() && i < 20; i++) {
			appLovin.loads.get(i).onNativeAdsFailedToLoad(500);
		}
		assertEquals(4, appLovin.loads.size());

		// A second exit dialog: cancel closes it, the process lives on and the banner returns. The
		// AppLovin answer goes to the newest kept load, the one this dialog started after its
		// AdMob load was answered.
		AppActivity.showExitDialog();
		NativeExitDialogLandscape dialog = (NativeExitDialogLandscape) ShadowDialog.getLatestDialog();
		AdLoader.lastLoading.answerLoaded(new UnifiedNativeAd());
		dialog.no.performClick();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(View.VISIBLE, bannerLayout().getVisibility());
		int loads = appLovin.loads.size();
		assertEquals(1, showAppLovinAd(dialog).getChildCount());
		assertEquals(loads, appLovin.loads.size());
	}
}
