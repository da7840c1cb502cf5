// Stand-in for the AdMob SDK (not the real SDK): a banner view. A load is kept until a test
// answers it; the view measures to its AdSize's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	/** The banner whose load is kept, for a test to answer. */
	public static AdView lastLoading;

	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		lastLoading = this;
	}

	/** A test's answer: the banner has loaded. */
	public void answerLoaded() {
		adListener.onAdLoaded();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				adSize == null ? 0 : adSize.getHeightInPixels(getContext()));
	}
}
