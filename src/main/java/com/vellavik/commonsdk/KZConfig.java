/*
 * Static values shared by the SDK; SDKListening starts empty until something assigns it.
 */
package com.vellavik.commonsdk;

/**
 * Shared settings: the log tag, and the Unity object that SDK results are sent to (set by
 * UCPlatform.setSDKListening).
 */
public class KZConfig {
	public static final String TAG = "KZSDK";
	public static String SDKListening = "";
}
