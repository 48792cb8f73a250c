// Stand-in for the MiMo ad SDK (not the real SDK, and no ad service): a worker whose ad is one plain
// placeholder, a solid colour with the word 广告, put into the container that it was given. A recycled
// worker is released: it loads and shows nothing more.
package com.miui.zeus.mimo.sdk.ad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

class PlaceholderAdWorker implements IAdWorker, IRewardVideoAdWorker {
    static final long SPLASH_MILLIS = 3000;
    private final ViewGroup container;
    private final AdType type;
    private MimoAdListener listener;
    private String positionId;
    private boolean ready;
    private boolean recycled;
    private TextView ad;

    PlaceholderAdWorker(ViewGroup container, MimoAdListener listener, AdType type, String positionId) {
        this.container = container;
        this.listener = listener;
        this.type = type;
        this.positionId = positionId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void load() {
        load(positionId);
    }

    @Override
    public void load(String positionId) {
        if (recycled) {
            return;
        }
        this.positionId = positionId;
        ready = AdWorkerFactory.fill;
        Log.i("MimoSdk", "load " + type + " " + positionId + (ready ? "" : ": no fill"));
        if (ready) {
            listener.onAdLoaded(1);
        } else {
            listener.onAdFailed("no ad for " + positionId);
        }
    }

    @Override
    public void loadAndShow(String positionId) {
        load(positionId);
        if (ready) {
            show();
        }
    }

    @Override
    public void show() {
        if (recycled) {
            return;
        }
        if (!ready) {
            listener.onAdFailed("no ad loaded for " + positionId);
            return;
        }
        removeAd();
        ad = new TextView(container.getContext());
        ad.setText("广告");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0xE6, 0x5C, 0x00));
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i("MimoSdk", "show " + type + " " + positionId);
        listener.onAdPresent();
        if (type == AdType.AD_SPLASH) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeAd();
                    listener.onAdDismissed();
                }
            }, SPLASH_MILLIS);
        } else if (listener instanceof MimoRewardVideoListener) {
            ((MimoRewardVideoListener) listener).onVideoStart();
            ((MimoRewardVideoListener) listener).onVideoComplete();
        }
    }

    @Override
    public void recycle() {
        removeAd();
        recycled = true;
    }

    private void removeAd() {
        container.removeView(ad);
        ad = null;
    }
}
