/*
 * One hook per activity or application event; KZChannelProxy forwards all of them except onRestart
 * and onDestroy.
 */
package com.vellavik.commonsdk;

import android.app.Activity;

public interface KZStatCommonSDK {
	void applicationInit(Activity context);

	void onCreate(Activity context);

	void onStart(Activity context);

	void onStop(Activity context);

	void onResume(Activity context);

	void onPause(Activity context);

	void onRestart(Activity context);

	void onDestroy(Activity context);

	void applicationDestroy(Activity context);
}
