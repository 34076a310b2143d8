package com.noumena.android.jgxcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Small working replacement for the jgxcore JSON HTTP client: each request POSTs its pairs
 * form-encoded (UTF-8) on a worker thread, parses the answer as JSON and reports to its listener
 * on the main thread. A failed connection, an HTTP error or a body that is not JSON is an error
 * (the HTTP status, or -1 without one); a cancelled request's answer is dropped.
 */
public class JSONHttpRequest {
	private final ExecutorService workers;
	private final Handler main = new Handler(Looper.getMainLooper());

	public JSONHttpRequest(Context context, int threads) {
		workers = Executors.newFixedThreadPool(threads);
	}

	public JSONHttpRequestStub request(final String url, final List<NameValuePair> pairs,
			JSONHttpRequestListener listener, Object userData) {
		final JSONHttpRequestStub stub = new JSONHttpRequestStub(listener, userData);
		workers.execute(new Runnable() {
			public void run() {
				fetch(stub, url, pairs);
			}
		});
		return stub;
	}

	public void cancel(JSONHttpRequestStub stub) {
		if (!stub.cancelled) {
			stub.cancelled = true;
			stub.listener.OnJSONRequestCancel(stub);
		}
	}

	private void fetch(final JSONHttpRequestStub stub, String url, List<NameValuePair> pairs) {
		int status = -1;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : pairs) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			status = connection.getResponseCode();
			InputStream in = connection.getInputStream();
			String body = new String(in.readAllBytes(), "UTF-8");
			in.close();
			Object json = new JSONTokener(body).nextValue();
			if (json instanceof JSONObject) {
				stub.mJSONObject = (JSONObject) json;
			} else {
				stub.mJSONArray = (JSONArray) json;
			}
			deliver(stub, 0);
		} catch (Exception e) {
			Log.w("JSONHttpRequest", url + " failed: " + e);
			deliver(stub, status);
		}
	}

	private void deliver(final JSONHttpRequestStub stub, final int errcode) {
		main.post(new Runnable() {
			public void run() {
				if (stub.cancelled) {
					return;
				}
				if (errcode == 0) {
					stub.listener.OnJSONRequestDone(stub);
				} else {
					stub.listener.OnJSONRequestError(stub, errcode);
				}
			}
		});
	}
}
