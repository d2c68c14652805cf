/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a request asks for nothing. */
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
