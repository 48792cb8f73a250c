// Stand-in for the MiMo ad SDK (not the real SDK, and no ad service): it makes workers of an ad network
// that fills each request with one plain placeholder ad, or with nothing after a test's own
// setFillForTest(false).
package com.miui.zeus.mimo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    static boolean fill = true;

    /** For tests only: no start, setting or class of the program calls this. */
    public static void setFillForTest(boolean value) {
        fill = value;
    }

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new PlaceholderAdWorker(container, listener, type, null);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String positionId, AdType type) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        return new PlaceholderAdWorker(content, null, type, positionId);
    }
}
