package com.vellavik.commonsdk;

public interface PayCallBack {
	void onSuccess(String paramString);

	void onFail(String paramString);
}
