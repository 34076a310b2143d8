package com.vellavik.commonsdk;

public interface KZUserListener {
	void onLoginFailed(String paramString, Object paramObject);

	void onLoginSuccess(KZUser user, Object paramObject);

	void onLogout(String paramObject);
}
