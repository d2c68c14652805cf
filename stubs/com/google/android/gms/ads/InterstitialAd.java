/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loads as AdView does, so never loaded. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class InterstitialAd {
	private final AdView ad;

	public InterstitialAd(Context context) {
		ad = new AdView(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		ad.setAdListener(listener);
	}

	public void setInAppPurchaseListener(InAppPurchaseListener listener) {
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
