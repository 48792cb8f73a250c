// Stand-in for the MiMo ad SDK (not the real SDK): a worker for a splash, banner or interstitial ad.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    boolean isReady();

    void load(String positionId);

    void show();

    void loadAndShow(String positionId);

    void recycle();
}
