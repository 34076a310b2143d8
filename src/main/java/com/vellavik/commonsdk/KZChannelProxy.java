/*
 * Lazily created singleton that forwards the game's calls to one KZActivityStubImpl made along
 * with the proxy. Every forwarding method first stores its activity through the private
 * stub(Activity) helper and then calls one member. Lifecycle calls go to statSDK, sign-in and
 * sign-out to userManager with the manifest channel code from KZUtils.getChannel, purchases to
 * charger, role data to extDataListener and exit to exiter. setAliasAndTags takes no activity and
 * reuses the stored one, so it relies on an earlier call. onActivityResult neither forwards nor
 * stores the activity.
 */
package com.vellavik.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.vellavik.commonsdk.platform.KZActivityStubImpl;
import com.vellavik.commonsdk.utils.KZUtils;
import com.vellavik.commonsdk.utils.PlatformFactory;

/**
 * The game's entry point: each call goes to the matching part of the UC platform's
 * KZActivityStubImpl. The activity of the last call is kept for setAliasAndTags.
 */
public class KZChannelProxy {
	private static KZChannelProxy instance;
	private final KZActivityStubImpl stub = new KZActivityStubImpl();
	private Activity activity;

	/**
	 * Synchronized so that two first callers on different threads cannot each build a proxy with
	 * its own set of platform objects.
	 */
	public static synchronized KZChannelProxy getInstance() {
		if (instance == null) {
			instance = new KZChannelProxy();
		}
		return instance;
	}

	private KZActivityStubImpl stub(Activity context) {
		activity = context;
		return stub;
	}

	public void onCreate(Activity context) {
		stub(context).statSDK.onCreate(context);
	}

	public void applicationInit(Activity context) {
		stub(context).statSDK.applicationInit(context);
	}

	public void onStart(Activity context) {
		stub(context).statSDK.onStart(context);
	}

	public void onResume(Activity context) {
		stub(context).statSDK.onResume(context);
	}

	public void onPause(Activity context) {
		stub(context).statSDK.onPause(context);
	}

	public void onStop(Activity context) {
		stub(context).statSDK.onStop(context);
	}

	/** The UC platform has no use for activity results; they are only logged. */
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		Log.d(KZConfig.TAG, "onActivityResult requestCode=" + requestCode + ";resultCode=" + resultCode);
	}

	public void applicationDestroy(Activity context) {
		stub(context).statSDK.applicationDestroy(context);
	}

	public void setUserListener(Activity context, KZUserListener listener) {
		stub(context).userManager.setUserListener(context, listener);
	}

	public void login(Activity context, String customParams) {
		stub(context).userManager.login(context, KZUtils.getChannel(context), customParams);
	}

	public void logout(Activity context, String customParams) {
		stub(context).userManager.logout(context, KZUtils.getChannel(context), customParams);
	}

	/** count and desc are not used by the UC platform. */
	public void pay(Activity context, String price, String name, String count, String userdata,
			String cburl, String productid, String desc, String uid, String channel,
			PayCallBack callBack) {
		// The price is parsed here, so a non-numeric price throws before the charger runs;
		// userdata becomes callbackInfo and cburl becomes callbackUrl, in KZPayParams' order.
		stub(context).charger.pay(context, new KZPayParams(productid, new KZAmount(price), name,
				uid, channel, cburl, userdata, callBack));
	}

	public void setExtData(Activity context, String ext) {
		stub(context).extDataListener.setExtData(context, ext);
	}

	public void setAliasAndTags(String alias, String tags) {
		// activity is still null if no forwarding method has run yet.
		PlatformFactory.getInstance(activity).getUcPlatform().setAliasAndTags(alias, tags);
	}

	public void exit(Activity context, KZExitCallback callback) {
		stub(context).exiter.exit(context, callback);
	}
}
