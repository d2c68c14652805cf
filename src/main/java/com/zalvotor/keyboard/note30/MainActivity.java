/*
 * Start screen that registers the device for push messages, keeps a banner ad reloading on a fixed
 * timer, and routes each of four buttons through an interstitial ad before acting. A button click
 * goes to loadInterstitial, which shows the ad once it loads and calls nextPage when the ad is
 * closed or fails to load. nextPage then opens a theme or wallpaper screen or a store page. The
 * handler and runnable form the banner loop that onDestroy stops.
 */
package com.zalvotor.keyboard.note30;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchase;
import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class MainActivity extends Activity implements InAppPurchaseListener, View.OnClickListener {

	private static final String LOG_TAG = "BannerAdListener";
	private Button bt_choose_theme, bt_choose_wallpaper, bt_more_theme, bt_rate_app;
	// Add BannerAd
	private AdView adView;
	private InterstitialAd interstitialAd;
	Handler mHandler;
	Runnable run;
	
	/**
	 * Name of the preferences file and of the key under which SelectTheme saves the chosen theme
	 * number.
	 */
	public static String THEME = "THEME";
	public static String VALUE = "VALUE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
				
		// These statics must be set before register, because the service's onRegistered uploads
		// whatever they hold.
		GCMIntentService.DEVICE_ID = Utils.getDeviceId(this);
        GCMIntentService.PACKAGE_NAME = Utils.getPackageName(this);
        
        GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
		
		bt_choose_theme = findViewById(R.id.bt_choose_theme);
		bt_choose_wallpaper = findViewById(R.id.bt_choose_wallpaper);
		bt_more_theme = findViewById(R.id.bt_more_theme);
		bt_rate_app = findViewById(R.id.bt_rate_app);
		
		bt_choose_theme.setOnClickListener(this);
		bt_choose_wallpaper.setOnClickListener(this);
		bt_more_theme.setOnClickListener(this);
		bt_rate_app.setOnClickListener(this);
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ConfigApp.AD_UNIT_ID);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(ConfigApp.AD_UNIT_ID_INTERSTITIAL);
		
		mHandler = new Handler();
		// Reposts itself after each run, so the banner reloads every TIME_CHANGE_ADS ms (every 15
		// seconds) until onDestroy removes it.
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

		// Clearing the layout first detaches the AdView added on the previous pass; a view that
		// still has a parent cannot be added again.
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

	
	/**
	 * The clicked view is kept by the listener so nextPage knows which button started this;
	 * navigation waits until the ad closes or fails to load.
	 */
	public void loadInterstitial(final View v) {
		AdRequest adRequest = new AdRequest.Builder()
        	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        	.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
        	.build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setInAppPurchaseListener(this);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("onAdFailedToLoad (%s)",ConfigApp.getErrorReason(errorCode));
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
				nextPage(v);
			}

			@Override
			public void onAdClosed() {
				nextPage(v);
			}
		});
	}

	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
		}
	}
	
	@Override
	public void onInAppPurchase(InAppPurchase inAppPurchase) {
		String message = String.format("onInAppPurchase. Product Id: %s",
				inAppPurchase.getProductId());
		Log.d(LOG_TAG, message);
		// Each purchase event is recorded with a success resolution.
		inAppPurchase.recordResolution(InAppPurchase.RESOLUTION_SUCCESS);
	}

	@Override
	public void onInAppPurchaseRequested(InAppPurchase inAppPurchase) {
	}
	
	/**
	 * Matches the view against the four button fields: the theme and wallpaper screens start for a
	 * result with request code 0, the store pages open in a viewer, and any other view does
	 * nothing.
	 */
	private void nextPage(View v){
		if (v.equals(bt_choose_theme)){
			Intent intent = new Intent(this, SelectTheme.class);
			startActivityForResult(intent, 0);
		} else if (v.equals(bt_choose_wallpaper)){
			Intent intent = new Intent(this, ChangeWallpaper.class);
			startActivityForResult(intent, 0);
		} else if (v.equals(bt_more_theme)){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
	        startActivity(browserIntent);
		} else if (v.equals(bt_rate_app)){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zalvotor.keyboard.note30"));
	        startActivity(browserIntent);
		}
	}

	/**
	 * Every button registered in onCreate is handled here, so each click first tries an
	 * interstitial ad.
	 */
	@Override
	public void onClick(View v) {
		// Loading ads
		loadInterstitial(v);
	}

	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * The AdView is paused before the superclass call, the reverse of onResume, which resumes it
	 * after.
	 */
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
			// Removing the pending runnable stops the banner loop, which would otherwise keep
			// posting after the activity is gone.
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

}
