/*
 * Screen where the user picks one of four keyboard themes, saving the choice as a number in shared
 * preferences, while a banner ad reloads on the same timed loop as the start screen. Each
 * selectThemeN method passes its number to setTheme and shows a confirmation toast. onDestroy ends
 * the banner loop.
 */
package com.zalvotor.keyboard.note30;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SelectTheme extends Activity {

	private static final String LOG_TAG = "BannerAdListener";
	private AdView adView;
	Handler mHandler;
	Runnable run;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_theme);
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ConfigApp.AD_UNIT_ID);
		
		mHandler = new Handler();
		// Posts itself again every TIME_CHANGE_ADS ms, so a fresh banner is requested every 15
		// seconds while the screen exists.
		run = new Runnable() {
			
			@Override
			public void run() {
				// Show Banner
				BannerAds();
				// Add schedule
				mHandler.postDelayed(run, ConfigApp.TIME_CHANGE_ADS);
			}
		};

		// Start Handle Runable to create Banner Ads
		mHandler.post(run);
		
	}
	
	private void BannerAds() {
		//Snippet for create banner ads
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				Log.d(LOG_TAG, "onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("onAdFailedToLoad: %s",ConfigApp.getErrorReason(errorCode));
				Log.d(LOG_TAG, message);
			}

			@Override
			public void onAdLeftApplication() {
				Log.d(LOG_TAG, "onAdLeftApplication");
			}

			@Override
			public void onAdOpened() {
				Log.d(LOG_TAG, "onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
			}
		});

		// Removing all views first lets the same AdView be added again on each pass without a
		// parent conflict.
		LinearLayout l = this.findViewById(R.id.LayoutAds);
		l.removeAllViews();
		l.addView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		AdRequest adRequest = new AdRequest.Builder()
        	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        	.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
        	.build();
		adView.loadAd(adRequest);
	}

	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		//------------------------ Clear Handle, Runnable ------------------------
		if (mHandler != null) {
			// Stops the banner loop; without it the runnable would keep reloading the destroyed
			// AdView.
			mHandler.removeCallbacks(run);
		}

		if (run != null) {
			run = null;
		}
		//------------------------ End Clear Handle, Runnable ------------------------
		// Dont forget to destroy your AdView.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	// Stores the chosen theme number instead of applying a theme resource
	@Override
	public void setTheme(int value){
		// Uses the same file and key names as MainActivity, THEME and VALUE; commit writes
		// synchronously, so the number is stored before the toast shows.
		SharedPreferences pre = getSharedPreferences(MainActivity.THEME, MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt(MainActivity.VALUE, value);
		editor.commit();
	}
	
	/**
	 * Each handler saves a fixed number from 1 to 4 and always reports success, since the write
	 * result is not checked.
	 */
	public void selectTheme1(View v){
		setTheme(1);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}
	
	public void selectTheme2(View v){
		setTheme(2);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}
	
	public void selectTheme3(View v){
		setTheme(3);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}
	
	public void selectTheme4(View v){
		setTheme(4);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Closes this screen and returns to the activity that started it.
	 */
	public void clickBack(View v){
		finish();
	}
}
