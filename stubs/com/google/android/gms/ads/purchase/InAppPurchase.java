/* Stand-in for the Google Mobile Ads SDK's in-app purchase (an ad service, not rebuilt here). */
package com.google.android.gms.ads.purchase;

public interface InAppPurchase {
	int RESOLUTION_SUCCESS = 0;

	String getProductId();

	void recordResolution(int resolution);
}
