/*
 * Small working replacement for the com.connect.service task helper: onTaskStart and onTaskComplete run on
 * the main thread, onTaskProcess on a thread of its own.
 */
package com.connect.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ServiceListener<T> {
	public interface OnTaskExecute<T> {
		T onTaskProcess();

		void onTaskStart();

		void onTaskComplete(T param);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnTaskExecute<T> listener;

	public ServiceListener(Context context) {
	}

	public void setDialog(boolean dialog) {
	}

	public void setTaskListener(OnTaskExecute<T> listener) {
		this.listener = listener;
	}

	public void connect(Object param) {
		handler.post(() -> {
			listener.onTaskStart();
			new Thread(() -> {
				T result = listener.onTaskProcess();
				handler.post(() -> listener.onTaskComplete(result));
			}).start();
		});
	}
}
