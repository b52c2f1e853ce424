package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's host activity: a plain Activity. The engine and its game view
 * are not rebuilt; the game's part is played by whoever calls MainActivity's public methods.
 */
public class UnityPlayerActivity extends Activity {
}
