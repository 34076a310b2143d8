/*
 * Receives sign-in failure with a message, success with a KZUser, and logout messages.
 */
package com.vellavik.commonsdk;

public interface KZUserListener {
	void onLoginFailed(String message, Object customParams);

	void onLoginSuccess(KZUser user, Object customParams);

	void onLogout(String message);
}
