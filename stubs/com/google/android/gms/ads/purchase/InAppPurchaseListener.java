/* Stand-in for the Google Mobile Ads SDK's in-app purchase (an ad service, not rebuilt here): it starts no purchase itself. */
package com.google.android.gms.ads.purchase;

public interface InAppPurchaseListener {
	void onInAppPurchase(InAppPurchase inAppPurchase);

	void onInAppPurchaseRequested(InAppPurchase inAppPurchase);
}
