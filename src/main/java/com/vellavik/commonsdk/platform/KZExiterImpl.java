/*
 * runOnUiThread runs ExitRunnable at once on the UI thread and otherwise queues it, so exit may
 * return before the flow starts.
 */
package com.vellavik.commonsdk.platform;

import android.app.Activity;

import com.vellavik.commonsdk.KZExitCallback;

/**
 * Starts the exit flow: ExitRunnable runs on the activity's UI thread.
 */
public class KZExiterImpl {
	public void exit(Activity activity, KZExitCallback callback) {
		activity.runOnUiThread(new ExitRunnable(this, activity, callback));
	}
}
