/*
 * Shows a full-screen exit dialog that carries a native ad: AdMob is requested first, and a failed
 * request switches the dialog to an AppLovin card. The AppLovin path chains loadNativeAds, which
 * stores the first returned ad, into preCacheNativeAds, which fetches its media, into
 * showNativeAds, which installs a new card view and, while the dialog is showing, starts the next
 * load. Failed AppLovin loads retry through a counter that lives as long as the dialog instance.
 * Confirming kills the app's process, while cancelling destroys the AdMob ad and shows the banner.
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

public class NativeExitDialogLandscape extends Dialog implements View.OnClickListener {
    public AppActivity mActivity;
    public Button yes;
    public Button no;
    /**
     * Holds the AdMob ad bound to the view; a newer load or dismiss destroys it.
     */
    private UnifiedNativeAd nativeAd;
    private RelativeLayout admobNativeRl;
    private RelativeLayout appLovinNativeRl;

    private FrameLayout mediaViewPlaceholder;
    // Failed AppLovin loads are retried this many times at most in the dialog's life.
    private static final int MAX_APPLOVIN_RETRIES = 3;
    /**
     * Counts failed AppLovin loads for this instance and is never reset. The post-increment
     * compares the old value: failures one to three see 0, 1 and 2 and retry, the fourth sees 3
     * and stops, so later cycles get no retries once three are used.
     */
    private int appLovinRetries;
    /**
     * Set only on the UI thread by the load callback; preCacheNativeAds and showNativeAds read
     * whichever ad was stored last.
     */
    private AppLovinNativeAd appLovinNativeAd;
    private UnifiedNativeAdView unifiedNativeAdView;
    public NativeExitDialogLandscape(AppActivity activity){
        super(activity,R.style.full_screen_dialog);
        // The activity is the context for both ad SDKs and the target of runOnUiThread posts.
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container lookups must run before refreshAd, which changes their visibility right
        // away.
        setContentView(R.layout.dlg_exit);
        admobNativeRl = findViewById(R.id.rl_admob_adplaceholder);
        appLovinNativeRl = findViewById(R.id.rl_applovin_adplaceholder);
        mediaViewPlaceholder = findViewById(R.id.mediaViewPlaceholder);

        yes = findViewById(R.id.exit_btn_ok);
        no = findViewById(R.id.exit_btn_cancel);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        refreshAd();
    }

    private void refreshAd(){
        // AdMob is shown first and the AppLovin container hidden; applovinInit reverses this on
        // failure.
        admobNativeRl.setVisibility(View.VISIBLE);
        appLovinNativeRl.setVisibility(View.GONE);
        AdLoader.Builder builder = new AdLoader.Builder(mActivity, mActivity.getResources().getString(R.string.admob_nativeId));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The previous AdMob ad is destroyed before the field is overwritten, so only one
                // stays alive.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;

                unifiedNativeAdView = findViewById(R.id.UnifiedNativeAdView);
                populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // The shared AppActivity.extras bundle is attached as AdMob adapter extras for this
        // request.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AppActivity.extras).build();

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to AppLovin when AdMob has no ad
                applovinInit();
            }
        }).build();

        adLoader.loadAd(adRequest);
    }
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Setting the media view before the ad lets the SDK place the main image or video in it.
        adView.setMediaView(mediaView);
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // Only ads with video get callbacks, and the end-of-video hook just calls the base method.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
    private void applovinInit() {
        admobNativeRl.setVisibility(View.GONE);
        appLovinNativeRl.setVisibility(View.VISIBLE);
        // One ad is requested because the load callback reads only the first list entry.
        loadNativeAds(1);
    }
    public void preCacheNativeAds(){
        // Of the four callbacks, only a successful video precache goes on to showNativeAds; the
        // others end the chain quietly.
        AppLovinSdk.getInstance(mActivity).getNativeAdService().precacheResources(appLovinNativeAd, new AppLovinNativeAdPrecacheListener() {
            @Override
            public void onNativeAdImagesPrecached(AppLovinNativeAd ad) {
            }
            @Override
            public void onNativeAdImagePrecachingFailed(AppLovinNativeAd ad, int errorCode) {
            }
            @Override
            public void onNativeAdVideoPreceached(AppLovinNativeAd ad) {
                // showNativeAds touches views, so it is posted to the UI thread instead of running
                // in the SDK callback.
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
    public void showNativeAds(){
        InlineCarouselCardMediaView mediaView = new InlineCarouselCardMediaView( mActivity );
        mediaView.setAd( appLovinNativeAd );

        mediaView.setCardState( new InlineCarouselCardState() );

        mediaView.setSdk( AppLovinSdk.getInstance( mActivity ) );
        mediaView.setUiHandler( new Handler( Looper.getMainLooper() ) );
        mediaView.setUpView();
        mediaView.autoplayVideo();
        // A new card view is built on every show, so removing the old one keeps a single card in
        // the placeholder.
        mediaViewPlaceholder.removeAllViews();
        mediaViewPlaceholder.addView( mediaView );

        // While the dialog is up, showing an ad immediately starts loading the next one, which
        // keeps the load, precache and show cycle running until it is dismissed.
        if (isShowing()) {
            loadNativeAds(1);
        }
    }
    public void loadNativeAds(int adsCount){
        AppLovinSdk.getInstance(mActivity).getNativeAdService().loadNativeAds( adsCount, new AppLovinNativeAdLoadListener()
        {
            @Override
            public void onNativeAdsLoaded(final List nativeAds)
            {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // With a count of one the list has one element, cast from the raw List to
                        // AppLovinNativeAd.
                        appLovinNativeAd = (AppLovinNativeAd) nativeAds.get(0);
                        preCacheNativeAds();
                    }
                });


            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                // Each failure issues another one-ad request straight away, up to
                // MAX_APPLOVIN_RETRIES times.
                if (appLovinRetries++ < MAX_APPLOVIN_RETRIES) {
                    // Each retry registers a new listener, so the same counter check applies to
                    // every later failure.
                    loadNativeAds(1);
                }
            }
        });
    }
    public void onClick(View view) {
        switch ( view.getId()) {
            case R.id.exit_btn_ok:
                {
                    // Killing the app's own process ends it here, so the dialog is not dismissed
                    // and the banner is not shown.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
            case R.id.exit_btn_cancel:
                // Cancel requests one more AppLovin ad before closing; dismiss itself starts no
                // load.
                loadNativeAds(1);
                dismiss();
                return;
        }
        // Every click that returns reaches this call. Cancel has dismissed already and returned.
        dismiss();
    }

    @Override
    public void dismiss() {
        // The AdMob ad is released before the window closes.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.dismiss();
        // The banner is requested only after the window has closed.
        AppActivity.mArmoredSDK.showBannerAd();
    }
}
