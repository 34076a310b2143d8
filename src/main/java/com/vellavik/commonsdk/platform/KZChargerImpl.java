/*
 * runOnUiThread runs PayRunnable at once when already on the UI thread and otherwise queues it, so
 * pay may return first.
 */
package com.vellavik.commonsdk.platform;

import android.app.Activity;

import com.vellavik.commonsdk.KZPayParams;

/**
 * Starts a purchase: PayRunnable runs on the activity's UI thread.
 */
public class KZChargerImpl {
	public void pay(Activity activity, KZPayParams params) {
		activity.runOnUiThread(new PayRunnable(this, activity, params));
	}
}
