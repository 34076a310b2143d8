/*
 * Maps the KZStatCommonSDK lifecycle onto UCPlatform. onStart, onResume, onPause and onDestroy
 * each look up the platform through PlatformFactory and call the method of the same name.
 * onCreate, onStop, onRestart and applicationDestroy do nothing. applicationInit stores the
 * platform in the public ucPlatform field, which the lifecycle methods here do not read.
 */
package com.vellavik.commonsdk.platform;

import android.app.Activity;
import android.util.Log;

import com.vellavik.commonsdk.KZStatCommonSDK;
import com.vellavik.commonsdk.platform.uc.UCPlatform;
import com.vellavik.commonsdk.utils.PlatformFactory;

public class KZStatBaseSDK implements KZStatCommonSDK {

	public UCPlatform ucPlatform = null;
	public String SDKListening = "UCSDK";

	@Override
	public void applicationInit(Activity context) {
		ucPlatform = PlatformFactory.getInstance(context).getUcPlatform();
		// toString is called on the stored platform, so getUcPlatform must return a non-null value
		// at this point.
		Log.d("UCStatBaseSDK",
				"get ucPlatForm Done--" + this.ucPlatform.toString());
	}

	@Override
	public void onCreate(Activity context) {
	}

	@Override
	public void onStart(Activity context) {
		PlatformFactory.getInstance(context).getUcPlatform().onStart();
	}

	@Override
	public void onStop(Activity context) {
	}

	@Override
	public void onResume(Activity context) {
		Log.d("vellavik", "===KZStatBaseSDK///onResume");
		PlatformFactory.getInstance(context).getUcPlatform().onResume();
	}

	@Override
	public void onPause(Activity context) {
		Log.d("vellavik", "===KZStatBaseSDK///onPause");
		PlatformFactory.getInstance(context).getUcPlatform().onPause();
	}

	@Override
	public void onRestart(Activity context) {
	}

	@Override
	public void onDestroy(Activity context) {
		Log.d("vellavik", "===KZStatBaseSDK///onDestroy");
		PlatformFactory.getInstance(context).getUcPlatform().onDestroy();
	}

	@Override
	public void applicationDestroy(Activity context) {
	}



}
