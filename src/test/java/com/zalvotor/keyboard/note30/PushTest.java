/*
 * Robolectric tests of GCMIntentService. One sends the registration from MainActivity's startup
 * through the service to a local HTTPS PushBackend and checks the fields it received. The other
 * feeds two push messages to onMessage and checks the notifications, the vibration and the wake
 * lock. The ServiceListener stub does the network work on its own thread and posts the result to
 * the main looper. So awaitLog alternates idling that looper with sleeps until the service's log
 * line appears.
 */
package com.zalvotor.keyboard.note30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpsServer;

import example.push.PushBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void registrationReachesTheBackend() throws Exception {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		// The backend must be listening before the service posts, since the HttpRequest stub
		// returns null when the connection fails. PushBackend.posted is static and is never
		// cleared.
		HttpsServer backend = PushBackend.start();
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			Intent registration = shadowOf(app).getNextStartedService();
			// startCommand delivers the REGISTRATION intent captured from startup to the service.
			Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
			// The backend's reply showing up in the service log proves the post completed, so the
			// recorded fields can be read.
			awaitLog(PushBackend.REPLY);
			assertEquals("device-7", PushBackend.posted.get("deviceId"));
			assertEquals(app.getPackageName(), PushBackend.posted.get("packageApp"));
			assertEquals(registration.getStringExtra("registration_id"), PushBackend.posted.get("deviceToken"));
		} finally {
			backend.stop(0);
		}
		// With the backend stopped, a fresh service's update request fails, and the service is
		// expected to log NULL for the missing reply.
		new GCMIntentService().serviceUpdate();
		awaitLog("NULL");
	}

	/**
	 * Polls up to 200 times with 50 ms sleeps, about 10 seconds. Each round idles the main looper
	 * so that results posted back from the worker thread run. The final assert fails if the line
	 * never appears.
	 */
	private static void awaitLog(String message) throws InterruptedException {
		for (int i = 0; i < 200 && !logged(message); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(logged(message));
	}

	private static boolean logged(String message) {
		return ShadowLog.getLogsForTag("GCM Tutorial::Service").stream().anyMatch(log -> log.msg.equals(message));
	}

	@Test
	public void messagesBecomeNotifications() {
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
		service.onMessage(service, message("New theme", "Try it", "https://example.org/theme"));
		// The second message is delivered while MainActivity is reported as the top activity of
		// the running task.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
		service.onMessage(service, message("Rate us", "Please", "com.example.other"));

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are looked up under tag test with ids 1 and 2, one per message.
		Notification first = shadowOf(notifications).getNotification("test", 1);
		assertEquals("New theme", first.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Try it", first.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("https://example.org/theme", shadowOf(first.contentIntent).getSavedIntent().getDataString());
		Notification second = shadowOf(notifications).getNotification("test", 2);
		assertEquals("market://details?id=com.example.other", shadowOf(second.contentIntent).getSavedIntent().getDataString());
		assertEquals(1000, shadowOf(service.vibrator).getMilliseconds());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/**
	 * Builds the GCM RECEIVE intent with the title, message and packageApp extras the service
	 * reads.
	 */
	private static Intent message(String title, String text, String packageApp) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", title)
				.putExtra("message", text).putExtra("packageApp", packageApp);
	}
}
