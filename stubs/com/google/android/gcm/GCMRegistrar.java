/*
 * Stand-in for Google Cloud Messaging's client library (a push service, not rebuilt here): no GCM service
 * runs, so register answers itself, starting the app's GCMIntentService with a new registration id.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(GCMBaseIntentService.REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra("registration_id", UUID.randomUUID().toString());
		context.startService(intent);
	}
}
