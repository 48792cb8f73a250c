// Stand-in for the Xiaomi game payment SDK (not the real SDK): the answer to a pay call.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String cpOrderId);

    void onError(int errorCode, String msg);
}
