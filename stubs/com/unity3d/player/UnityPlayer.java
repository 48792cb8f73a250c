// Stand-in for the Unity engine's UnityPlayer (not the engine): a message for the game is written to
// the Android log under the tag "Unity", where a run or a test can read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
