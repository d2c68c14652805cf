/*
 * Provides two static helpers that read the device's ANDROID_ID secure setting and the context's
 * package name.
 */
package com.zalvotor.keyboard.note30;

import android.content.Context;
import android.provider.Settings;

public class Utils {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
