/*
 * Holds shared ad settings and turns an ad load error code into readable text.
 */
package com.zalvotor.keyboard.note30;

import com.google.android.gms.ads.AdRequest;

public class ConfigApp {
	public static int KEYBOARDSTYLE = R.style.theme_1;
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	/**
	 * Delay in milliseconds between banner reloads, so 15000 means a new banner every 15 seconds.
	 */
	public static final int TIME_CHANGE_ADS = 15000;
	
	public static final String AD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	public static String getErrorReason(int errorCode) {
	    String errorReason = "";
	    switch(errorCode) {
	        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	            errorReason = "Internal error";
	            break;
	        case AdRequest.ERROR_CODE_INVALID_REQUEST:
	            errorReason = "Invalid request";
	            break;
	        case AdRequest.ERROR_CODE_NETWORK_ERROR:
	            errorReason = "Network Error";
	            break;
	        case AdRequest.ERROR_CODE_NO_FILL:
	            errorReason = "No fill";
	            break;
	    }
	    // Any code other than the four handled returns an empty string.
	    return errorReason;
	}
}
