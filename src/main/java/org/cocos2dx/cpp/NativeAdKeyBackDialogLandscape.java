/*
 * Full-screen exit dialog that shows a native ad while asking to leave. onCreate starts an AdMob
 * unified native request. Only when AdMob fails does it switch to the AppLovin placeholder and
 * load one AppLovin native ad. That ad is precached, and after its video precaches an inline
 * carousel card is placed in mediaViewPlaceholder. OK calls AppActivity.KeybackCalled and both
 * buttons dismiss. dismiss destroys the AdMob ad, requests another AppLovin ad and shows the
 * banner again through AppActivity.mArmoredSDK.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import christmas.games.forgirls.R;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovinui.InlineCarouselCardMediaView;
import com.applovinui.InlineCarouselCardState;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class NativeAdKeyBackDialogLandscape extends Dialog implements
		View.OnClickListener {

	public NativeAdKeyBackDialogLandscape(AppActivity activity) {
		// R.style.full_screen_dialog sets the dialog's window style. mActivity is needed for the
		// ad loaders and for runOnUiThread.
		super(activity, R.style.full_screen_dialog);
		mActivity = activity;
	}

	public Button yes, no;
	public AppActivity mActivity;

	private RelativeLayout admobNativeRl, appLovinNativeRl;
	private FrameLayout mediaViewPlaceholder;
	// AppLovin loads that find no ad are retried this many times at most in the dialog's life.
	private static final int MAX_APPLOVIN_RETRIES = 3;
	/**
	 * Never reset, so every loadNativeAds call in this dialog shares it, including those made by
	 * the buttons and by dismiss.
	 */
	private int appLovinRetries;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must contain every id looked up here and in the ad code, including
		// UnifiedNativeAdView and ad_media.
		setContentView(R.layout.dlg_keyback_nativead);

		admobNativeRl = findViewById(R.id.rl_admob_adplaceholder);
		appLovinNativeRl = findViewById(R.id.rl_applovin_adplaceholder);
		mediaViewPlaceholder = findViewById(R.id.mediaViewPlaceholder);

		yes = findViewById(R.id.exit_btn_ok);
		no = findViewById(R.id.exit_btn_cancel);

		yes.setOnClickListener(this);
		no.setOnClickListener(this);

		refreshAd();
	}
	/*
	 * Admob Native Ad
	 */
	private UnifiedNativeAd nativeAd;
	private UnifiedNativeAdView unifiedNativeAdView;

	private void refreshAd() {
		// Each request starts with the AdMob placeholder visible. applovinInit reverses this only
		// on failure.
		admobNativeRl.setVisibility(View.VISIBLE);
		appLovinNativeRl.setVisibility(View.GONE);

		AdLoader.Builder builder = new AdLoader.Builder(mActivity, mActivity.getResources().getString(R.string.admob_nativeId));

		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// The previous ad is destroyed before its replacement is kept. dismiss destroys
				// the last one.
				if (nativeAd != null) {
					nativeAd.destroy();
				}
				nativeAd = unifiedNativeAd;
				unifiedNativeAdView = findViewById(R.id.UnifiedNativeAdView);
				populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
			}
		});

		VideoOptions videoOptions = new VideoOptions.Builder()
				.build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();

		builder.withNativeAdOptions(adOptions);

		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, AppActivity.extras)
				.build();

		// A failed load is the only path to AppLovin. A successful AdMob load never touches the
		// AppLovin views.
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				applovinInit();
			}
		}).build();
		adLoader.loadAd(adRequest);
	}

	/*
	 * Populates a {@link UnifiedNativeAdView} object with data from a given
	 * {@link UnifiedNativeAd}.
	 *
	 * @param nativeAd the object containing the ad's assets
	 *
	 * @param adView   the view to be populated
	 */
	private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		MediaView mediaView = adView.findViewById(R.id.ad_media);

		// The media view must be registered before setNativeAd so that it receives the ad's image
		// or video.
		adView.setMediaView(mediaView);

		// Assign native ad object to the native view.
		adView.setNativeAd(nativeAd);

		// Get the video controller for the ad.
		VideoController vc = nativeAd.getVideoController();

		if (vc.hasVideoContent()) {
			vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					super.onVideoEnd();
				}
			});
		}
	}
	/*
	 * Applovin Native Ad
	 */
	private AppLovinNativeAd appLovinNativeAd;

	private void applovinInit() {
		admobNativeRl.setVisibility(View.GONE);
		appLovinNativeRl.setVisibility(View.VISIBLE);

		// Asks for one ad; loadNativeAds uses only the first in the list anyway.
		loadNativeAds(1);
	}

	public void preCacheNativeAds() {
		// Reads the appLovinNativeAd field, so it must run after loadNativeAds has set it. Only
		// the video-precached callback leads to showNativeAds, and it does so on the UI thread.
		AppLovinSdk.getInstance(mActivity).getNativeAdService().precacheResources(appLovinNativeAd, new AppLovinNativeAdPrecacheListener() {
			@Override
			public void onNativeAdImagesPrecached(AppLovinNativeAd ad) {
			}

			@Override
			public void onNativeAdImagePrecachingFailed(AppLovinNativeAd ad, int errorCode) {
			}

			@Override
			public void onNativeAdVideoPreceached(AppLovinNativeAd ad) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showNativeAds();
					}
				});
			}

			@Override
			public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd ad, int errorCode) {
			}
		});
	}

	public void showNativeAds() {
		InlineCarouselCardMediaView inlineCardMediaView = new InlineCarouselCardMediaView(mActivity);
		inlineCardMediaView.setAd(appLovinNativeAd);
		inlineCardMediaView.setCardState(new InlineCarouselCardState());
		inlineCardMediaView.setSdk(AppLovinSdk.getInstance(mActivity));
		inlineCardMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
		inlineCardMediaView.setUpView();
		inlineCardMediaView.autoplayVideo();

		// The placeholder is cleared first, so repeated shows leave exactly one card.
		mediaViewPlaceholder.removeAllViews();
		mediaViewPlaceholder.addView(inlineCardMediaView);
	}

	public void loadNativeAds(final int adsCount) {
		AppLovinSdk.getInstance(mActivity).getNativeAdService().loadNativeAds(adsCount, new AppLovinNativeAdLoadListener() {
			@Override
			public void onNativeAdsLoaded(final List list) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs on the UI thread and keeps only element 0 of the returned list.
						appLovinNativeAd = (AppLovinNativeAd) list.get(0);
						preCacheNativeAds();
					}
				});
			}

			@Override
			public void onNativeAdsFailedToLoad(int error) {
				// Retries only on error code 204, up to MAX_APPLOVIN_RETRIES times.
				if (error == 204 && appLovinRetries++ < MAX_APPLOVIN_RETRIES) {
					// The counter passes at 0, 1 and 2 and then stops at 3, so at most three
					// retries follow failures with code 204. Other codes end the chain without
					// counting.
					loadNativeAds(1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.exit_btn_ok:
				// Both buttons request another AppLovin ad before leaving. dismiss then requests
				// one more, so each button press makes two requests.
				loadNativeAds(1);
				AppActivity.KeybackCalled();
				break;

			case R.id.exit_btn_cancel:
				loadNativeAds(1);
				dismiss();
				return;
		}
		// OK ends here. Cancel has dismissed the dialog already and returned.
		dismiss();
	}

	@Override
	public void dismiss() {
		// The AdMob ad is released on every dismiss, whether it comes from a button or from
		// elsewhere.
		if (nativeAd != null) {
			nativeAd.destroy();
		}

		super.dismiss();
		loadNativeAds(1);
		// This relies on the static ArmoredSDK in AppActivity having been created before the
		// dialog closes.
		AppActivity.mArmoredSDK.showBannerAd();
	}
}
