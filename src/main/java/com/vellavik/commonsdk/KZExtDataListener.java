/*
 * Receives the game's extra data as one string; KZChannelProxy.setExtData forwards it unchanged.
 */
package com.vellavik.commonsdk;

import android.app.Activity;

public interface KZExtDataListener {
	void setExtData(Activity activity, String ext);
}
