/*
 * Sign-in contract; KZChannelProxy passes the manifest channel code as channel and a String as
 * customParams.
 */
package com.vellavik.commonsdk;

import android.app.Activity;

public interface KZUserManager {
	void login(Activity context, String channel, Object customParams);

	void logout(Activity context, String channel, Object customParams);

	void setUserListener(Activity context, KZUserListener listener);
}
