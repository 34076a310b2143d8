/*
 * Runnable that holds an activity and a KZExitCallback. When run, it looks up UCPlatform for that
 * activity through PlatformFactory and calls exitGame with the callback, so whoever posts it
 * chooses the thread the exit starts on.
 */
package com.vellavik.commonsdk.platform;

import android.app.Activity;
import android.util.Log;

import com.vellavik.commonsdk.KZConfig;
import com.vellavik.commonsdk.KZExitCallback;
import com.vellavik.commonsdk.platform.uc.UCPlatform;
import com.vellavik.commonsdk.utils.PlatformFactory;

class ExitRunnable implements Runnable {
	private final Activity activity;
	final KZExiterImpl outer;
	private final KZExitCallback callback;

	ExitRunnable(KZExiterImpl kzExiterImpl, Activity activity,
			KZExitCallback callback) {
		this.outer = kzExiterImpl;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		Log.v(KZConfig.TAG, "ucsdkExit");
		UCPlatform ucPlatform = PlatformFactory.getInstance(
				this.activity).getUcPlatform();
		ucPlatform.exitGame(this.callback);
	}
}
