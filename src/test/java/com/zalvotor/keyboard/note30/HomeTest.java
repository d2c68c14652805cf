/*
 * Robolectric tests of MainActivity, the launcher screen. On startup they check its four buttons,
 * the banner AdView in LayoutAds, and the device id and package name stored in GCMIntentService;
 * they also check that a GCMIntentService start carrying a registration id follows. The ad stubs
 * answer every load with no fill on the main looper. So the tests drive that looper by hand and
 * count the BannerAdListener no-fill log lines. Each button is expected to show a 'No fill' toast
 * before its page opens.
 */
package com.zalvotor.keyboard.note30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.purchase.InAppPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The README's start: launches the manifest's launcher activity and prints the home screen's
	 * buttons.
	 */
	@Test
	public void start() {
		// ANDROID_ID is set before the activity is built, because the DEVICE_ID check below
		// expects the value the activity reads at startup.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		// Resolving the launch intent through the package manager checks that the manifest names
		// MainActivity as the launcher, not merely that the class exists.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		for (int id : new int[] {R.id.bt_choose_theme, R.id.bt_choose_wallpaper, R.id.bt_more_theme, R.id.bt_rate_app}) {
			Button button = home.findViewById(id);
			// isShown needs the button and every ancestor to be visible, so a hidden layout fails
			// here.
			assertTrue(button.isShown() && button.getText().length() > 0);
			System.out.println("Home screen button: " + button.getText());
		}
		assertTrue(((ViewGroup) home.findViewById(R.id.LayoutAds)).getChildAt(0) instanceof AdView);
		assertEquals("device-1", GCMIntentService.DEVICE_ID);
		assertEquals(app.getPackageName(), GCMIntentService.PACKAGE_NAME);
		// The GCMRegistrar stub answers register by starting GCMIntentService with a random
		// registration_id, so the registration is the next started service rather than a network
		// reply.
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		assertTrue(registration.hasExtra("registration_id"));
	}

	@Test
	public void bannerReloadsUntilDestroyed() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		// setup idles the main looper, so the no-fill answer to the first banner load has already
		// been logged once.
		assertEquals(1, noFillLogs());
		// Advancing the clock by one TIME_CHANGE_ADS period lets the timed reload run, adding a
		// second no-fill log.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigApp.TIME_CHANGE_ADS));
		assertEquals(2, noFillLogs());
		home.pause().stop().destroy();
		// The count stays at 2 across three more periods, which checks that no reload reaches the
		// listener once the activity is destroyed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * ConfigApp.TIME_CHANGE_ADS));
		assertEquals(2, noFillLogs());
		// An unknown code such as -1, outside the stub's error codes 0 to 3, must map to an empty
		// reason.
		assertEquals("", ConfigApp.getErrorReason(-1));
	}

	/**
	 * Matches only the exact no-fill message under that tag. The count builds up over the test,
	 * which is why the expected values rise from 1 to 2.
	 */
	private static long noFillLogs() {
		return ShadowLog.getLogsForTag("BannerAdListener").stream()
				.filter(log -> log.msg.equals("onAdFailedToLoad: No fill")).count();
	}

	@Test
	public void buttonsOpenTheirPagesAfterTheInterstitial() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each press goes through open, which requires the interstitial's no-fill toast before a
		// page may start.
		assertEquals(SelectTheme.class.getName(), open(home, home.findViewById(R.id.bt_choose_theme)).getComponent().getClassName());
		assertEquals(ChangeWallpaper.class.getName(), open(home, home.findViewById(R.id.bt_choose_wallpaper)).getComponent().getClassName());
		Intent more = open(home, home.findViewById(R.id.bt_more_theme));
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", more.getDataString());
		Intent rate = open(home, home.findViewById(R.id.bt_rate_app));
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.zalvotor.keyboard.note30", rate.getDataString());
		// A plain View that is none of the four buttons must start no activity after its
		// interstitial fails.
		home.loadInterstitial(new View(home));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/**
	 * Toasts are reset so that the check sees the toast from this click and not an earlier one.
	 * Idling runs the posted no-fill callback before the started activity is read.
	 */
	private static Intent open(MainActivity home, View button) {
		ShadowToast.reset();
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onAdFailedToLoad (No fill)", ShadowToast.getTextOfLatestToast());
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void purchaseIsResolvedAsSuccess() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The one-element array lets the anonymous InAppPurchase write its resolution back. -1
		// differs from RESOLUTION_SUCCESS (0), so a resolution that is never recorded fails the
		// check.
		int[] resolution = {-1};
		home.onInAppPurchase(new InAppPurchase() {
			@Override
			public String getProductId() {
				return "theme_pack";
			}

			@Override
			public void recordResolution(int value) {
				resolution[0] = value;
			}
		});
		assertEquals(InAppPurchase.RESOLUTION_SUCCESS, resolution[0]);
		assertTrue(ShadowLog.getLogsForTag("BannerAdListener").stream()
				.anyMatch(log -> log.msg.equals("onInAppPurchase. Product Id: theme_pack")));
	}
}
