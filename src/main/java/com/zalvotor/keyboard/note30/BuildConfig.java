package com.zalvotor.keyboard.note30;

public final class BuildConfig {
	/** Whether the app is debug, verbose log output, etc. */
	public static final boolean DEBUG = Boolean.parseBoolean("true");
}
