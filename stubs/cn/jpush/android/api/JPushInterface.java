/*
 * setAliasAndTags answers at once on the calling thread here; the JPush SDK answers later.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

/**
 * Stand-in for the JPush push service (no JPush Android SDK is served): it keeps whether it was
 * started and answers setAliasAndTags at once, 0 when started and -1 before.
 */
public class JPushInterface {
	private static final String TAG = "JPushInterface";
	private static boolean started;

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		started = true;
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		Log.d(TAG, "setAliasAndTags alias=" + alias + " tags=" + tags);
		callback.gotResult(started ? 0 : -1, alias, tags);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
