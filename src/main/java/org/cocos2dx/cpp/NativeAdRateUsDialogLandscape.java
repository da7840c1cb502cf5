/*
 * Shows a full-screen rate-us dialog that carries a native ad, asking AdMob first and switching to
 * AppLovin when the AdMob request fails. onCreate binds the views and calls refreshAd, and each
 * AdMob ad that arrives replaces and destroys the previous one before it is bound into the
 * layout's UnifiedNativeAdView. The AppLovin path is a chain: loadNativeAds stores the first
 * returned ad, preCacheNativeAds fetches its media, and showNativeAds puts a fresh card view into
 * the placeholder. The shared state is the nativeAd and appLovinNativeAd fields, each overwritten
 * by the next load.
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

public class NativeAdRateUsDialogLandscape extends Dialog implements View.OnClickListener {
    public AppActivity mActivity;
    public Button yes;
    public Button no;
    /**
     * Holds the AdMob ad currently bound to the view; dismiss and every newer AdMob load destroy
     * it.
     */
    private UnifiedNativeAd nativeAd;
    private RelativeLayout admobNativeRl;
    private RelativeLayout appLovinNativeRl;

    private FrameLayout mediaViewPlaceholder;
    /**
     * Written only inside the runOnUiThread block of loadNativeAds and read by preCacheNativeAds
     * and showNativeAds, so it names the most recently loaded AppLovin ad.
     */
    private AppLovinNativeAd appLovinNativeAd;
    private UnifiedNativeAdView unifiedNativeAdView;
    public NativeAdRateUsDialogLandscape(AppActivity activity){
        // The activity is kept as the context for both ad SDKs and for posting work to the UI
        // thread.
        super(activity,R.style.full_screen_dialog);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lookup below depends on this layout, and refreshAd sets visibility on the two
        // containers, so it must run after they are bound.
        setContentView(R.layout.dlg_rateus_popup_nativead);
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
        // The dialog starts with the AdMob container visible and the AppLovin one hidden;
        // applovinInit swaps the two if this request fails.
        admobNativeRl.setVisibility(View.VISIBLE);
        appLovinNativeRl.setVisibility(View.GONE);
        AdLoader.Builder builder = new AdLoader.Builder(mActivity, mActivity.getResources().getString(R.string.admob_nativeId));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Destroying the old ad before overwriting the field keeps at most one live AdMob
                // ad per dialog.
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

        // AppActivity.extras is passed as the AdMob adapter's network extras, so options set in
        // that bundle apply to this request.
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
        // The media view is registered before setNativeAd so the SDK can render the ad's main
        // image or video into it.
        adView.setMediaView(mediaView);
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // Callbacks are attached only to ads with video, and onVideoEnd just calls the base
        // method, so the end of playback triggers nothing here.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    private void applovinInit(){
        admobNativeRl.setVisibility(View.GONE);
        appLovinNativeRl.setVisibility(View.VISIBLE);
        // A count of one is enough because the load callback only uses the first entry of the
        // returned list.
        loadNativeAds(1);
    }

    public void preCacheNativeAds(){
        // Only the video-precached callback leads to showNativeAds; image success and both failure
        // callbacks do nothing, so in those cases the chain stops until some other call starts a
        // load.
        AppLovinSdk.getInstance(mActivity).getNativeAdService().precacheResources(appLovinNativeAd, new AppLovinNativeAdPrecacheListener() {
            @Override
            public void onNativeAdImagesPrecached(AppLovinNativeAd ad) {
            }
            @Override
            public void onNativeAdImagePrecachingFailed(AppLovinNativeAd ad, int errorCode) {
            }
            @Override
            public void onNativeAdVideoPreceached(AppLovinNativeAd ad) {
                // View work is posted to the UI thread because this SDK callback is not assumed to
                // arrive on the main thread.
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
        // Each show builds a new InlineCarouselCardMediaView, so the placeholder is cleared first
        // to hold exactly one card.
        mediaViewPlaceholder.removeAllViews();
        mediaViewPlaceholder.addView( mediaView );

        // While the dialog is up, every ad shown here starts the next load, so load, precache and
        // show keep repeating until it is dismissed.
        if (isShowing()) {
            loadNativeAds(1);
        }
    }
    public void loadNativeAds(int adsCount){
        // A failed load is ignored here, so the card already shown stays in place.
        AppLovinSdk.getInstance(mActivity).getNativeAdService().loadNativeAds( adsCount, new AppLovinNativeAdLoadListener()
        {
            @Override
            public void onNativeAdsLoaded(final List nativeAds)
            {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // With a count of one the raw list holds the single ad, which is cast from
                        // element 0.
                        appLovinNativeAd = (AppLovinNativeAd) nativeAds.get(0);
                        preCacheNativeAds();
                    }
                });


            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {

            }
        });
    }
    public void onClick(View view) {
        switch ( view.getId()) {
            case R.id.exit_btn_ok:
                {
                    // OK requests an ad, then calls AppActivity.rateUs and AppActivity.AppRated
                    // before breaking out to dismiss.
                    loadNativeAds(1);
                    AppActivity.rateUs();
                    AppActivity.AppRated();
                }
                break;
            case R.id.exit_btn_cancel:
                // Together with the load inside dismiss, cancel starts two one-ad requests.
                loadNativeAds(1);
                dismiss();
                return;
        }
        // OK reaches this call; cancel has dismissed once already and returned. The call destroys
        // the AdMob ad, starts an AppLovin load and shows the banner.
        dismiss();
    }

    @Override
    public void dismiss() {
        if (nativeAd != null) {
            // Releases the AdMob ad before the window closes.
            nativeAd.destroy();
        }
        // This load finishes asynchronously after super.dismiss, so when showNativeAds runs for it
        // isShowing is false and no further load is chained.
        loadNativeAds(1);

        super.dismiss();
        AppActivity.mArmoredSDK.showBannerAd();
    }
}
