/*
 * Two no-argument outcomes; KZExiterImpl passes the callback on to ExitRunnable on the UI thread.
 */
package com.vellavik.commonsdk;

public interface KZExitCallback {
	void onNo3rdExiterProvide();

	void onExit();
}
