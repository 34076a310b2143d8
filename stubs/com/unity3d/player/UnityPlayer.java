package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: a message to a game object is only logged.
 */
public class UnityPlayer {
	/**
	 * Only logs here; Unity would call the named method on the game object.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		Log.d("UnityPlayer", object + " " + method + " " + message);
	}
}
