package com.noumena.android.jgxcore;

/**
 * Replacement for the jgxcore JSON HTTP client's listener; answers come on the main thread.
 */
public interface JSONHttpRequestListener {
	void OnJSONRequestDone(JSONHttpRequestStub s);

	void OnJSONRequestError(JSONHttpRequestStub s, int errcode);

	void OnJSONRequestCancel(JSONHttpRequestStub s);
}
