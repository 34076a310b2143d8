package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity: a plain Activity, without the engine.
 */
public class UnityPlayerActivity extends Activity {
}
