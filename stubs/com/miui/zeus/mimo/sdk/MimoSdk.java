// Stand-in for the MiMo ad SDK (not the real SDK, and no ad service): init only notes the start in
// the Android log under the tag "MimoSdk".
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {
    private static boolean debug;

    public static void setDebugOn() {
        debug = true;
    }

    public static void init(Context context, String appId, String appKey, String appToken, Object listener) {
        Log.i("MimoSdk", "init " + appId + (debug ? " debug on" : ""));
    }
}
