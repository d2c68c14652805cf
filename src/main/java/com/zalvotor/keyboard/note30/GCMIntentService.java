/*
 * Handles push messaging: on registration it sends this device's id, package name and token to a
 * server, and on each message it posts a notification, vibrates and wakes the screen for a short
 * time. DEVICE_ID and PACKAGE_NAME are static and must be set before registration starts, since
 * onRegistered sends whatever they hold. The token is kept in DEVICETOKEN for the upload.
 * Notification ids come from a counter saved in shared preferences.
 */
package com.zalvotor.keyboard.note30;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.connect.service.HttpParameter;
import com.connect.service.HttpRequest;
import com.connect.service.ServiceListener;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static String PACKAGE_NAME;
	public static String DEVICE_ID;
	private static String DEVICETOKEN;
	private static final String TAG = "GCM Tutorial::Service";

	private Context context;

	Vibrator vibrator;

	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "onRegistered: registrationId received");
		Log.i(TAG, "onRegistered: DEVICE_ID=" + DEVICE_ID);
		Log.i(TAG, "onRegistered: PACKAGE_NAME=" + PACKAGE_NAME);

		// The token and context must be stored before UpdateDeviceAccessToken runs, because the
		// upload reads DEVICETOKEN and builds its task from this context.
		DEVICETOKEN = registrationId;
		this.context = context;
		UpdateDeviceAccessToken();
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "onUnregistered: registrationId removed");
	}

	// Message extras: message, title and packageApp (a URL or a market package id)
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		String message = b.getString("message");
		String title = b.getString("title");
		String packageApp = b.getString("packageApp");
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		String packageName = tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();
		
		Intent notificationIntent = null;
		// A value starting with http opens as a web link; anything else is taken as a package id,
		// so com.example.app becomes a market details link for that app.
		if (packageApp.startsWith("http")) {
			notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageApp));
		} else {
			notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageApp));
		}
		
		PendingIntent pIntent;
		if (!"com.zalvotor.keyboard.note30".equals(packageName)) {
			pIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		Notification n = new Notification.Builder(this)
		        .setSmallIcon(R.drawable.ic_push)
		        .setWhen(System.currentTimeMillis())
		        .setContentTitle(title)
		        .setContentText(message)
		        .setContentIntent(pIntent).getNotification();
		
		n.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
		n.defaults |= Notification.DEFAULT_SOUND;
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(1000);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Raising the saved counter before notify gives each message its own id: the first gets 1
		// since the stored default is 0, the next gets 2, so new notifications do not replace
		// earlier ones under the same tag.
		setId(getId() + 1);
		notificationManager.notify("test", getId(), n);

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		// The lock turns the screen on, and the timer below releases it after 5000 ms and then
		// cancels itself so its thread ends.
		final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
		mWakelock.acquire();

		// Keep the screen awake for 5 seconds
		long timeout = 5000;
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// releasing power lock, so phone can get back to sleep
				mWakelock.release();
				timer.cancel();
			}
		};

		timer.schedule(task, timeout);

	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "onError: errorId=" + errorId);
	}

	private void UpdateDeviceAccessToken() {
		// The upload runs as serviceUpdate inside the listener's onTaskProcess with the dialog
		// turned off; the start and complete hooks do nothing.
		final ServiceListener<Void> asyncTask = new ServiceListener<Void>(context);
		asyncTask.setDialog(false);
		asyncTask.setTaskListener(new ServiceListener.OnTaskExecute<Void>() {

			@Override
			public Void onTaskProcess() {
				return serviceUpdate();
			}

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskComplete(Void param) {

			}
		});

		asyncTask.connect(null);
	}

	/**
	 * Posts the three values as form parameters and returns null because the task's result type is
	 * Void.
	 */
	public Void serviceUpdate() {
		HttpParameter postData = new HttpParameter();
		postData.setParam("deviceId", DEVICE_ID);
		postData.setParam("packageApp", PACKAGE_NAME);
		postData.setParam("deviceToken", DEVICETOKEN);

		String url_update = "https://push.example/api/updateDeviceDetail.php";

		String json = HttpRequest.Request(url_update, postData, HttpRequest.POST);
		// A null, empty or literal null reply is logged as NULL; any other reply body is logged as
		// it is.
		if (json != null && !json.equals("null") && !json.equals("")) {
			try {
				Log.e(TAG, json);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Log.e(TAG, "NULL");
		}
		return null;
	}

	/**
	 * Committed right away so the next message reads the raised value.
	 */
	private void setId(int id) {
		SharedPreferences pre = getSharedPreferences("PUSH", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();
		edit.putInt("id", id);
		edit.commit();
	}

	private int getId() {
		return getSharedPreferences("PUSH", Context.MODE_PRIVATE).getInt("id", 0);
	}
}
