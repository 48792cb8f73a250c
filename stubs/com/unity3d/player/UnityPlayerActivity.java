// Stand-in for the Unity engine's UnityPlayerActivity (not the engine): a plain Activity that stands
// for the game's screen.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
