package com.noumena.android.jgxcore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement for the jgxcore JSON HTTP client's request: the caller's data and the parsed answer.
 */
public class JSONHttpRequestStub {
	public final Object mUserData;
	public JSONObject mJSONObject;
	public JSONArray mJSONArray;
	final JSONHttpRequestListener listener;
	volatile boolean cancelled;

	JSONHttpRequestStub(JSONHttpRequestListener listener, Object userData) {
		this.listener = listener;
		this.mUserData = userData;
	}
}
