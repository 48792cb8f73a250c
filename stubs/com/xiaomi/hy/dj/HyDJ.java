// Stand-in for the Xiaomi game payment SDK (not the real SDK, and no billing service): each pay call
// writes what reached billing to the Android log under the tag "HyDJ" and answers unpaid, unless a
// test's own call to setPaidForTest has said paid.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.hy.dj.purchase.Purchase;

public class HyDJ {
    private static final String TAG = "HyDJ";
    private static HyDJ instance;
    private static boolean paid;

    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        instance = new HyDJ();
        Log.i(TAG, "init " + appId);
        callback.onInitCompleted();
    }

    public static HyDJ getInstance() {
        return instance;
    }

    /** For tests only: no start, setting or class of the program calls this. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public void onTerminate(Context context) {
        Log.i(TAG, "terminate");
    }

    public void aliPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        pay("aliPay", purchase, callback);
    }

    public void wxPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        pay("wxPay", purchase, callback);
    }

    public void qqPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        pay("qqPay", purchase, callback);
    }

    private void pay(String channel, Purchase purchase, PayResultCallback callback) {
        Log.i(TAG, channel + " " + purchase.getClass().getSimpleName() + " "
                + purchase.getChargeCode() + " " + purchase.getCpOrderId());
        if (paid) {
            callback.onSuccess(purchase.getCpOrderId());
        } else {
            callback.onError(-1, channel + " not paid");
        }
    }
}
