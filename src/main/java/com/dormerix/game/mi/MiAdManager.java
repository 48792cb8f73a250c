/*
 * Shows interstitial, splash, banner and rewarded-video ads through the Mimo SDK from one shared
 * instance. A caller first hands over an Activity with setAdManListener and then calls setInit to
 * start the SDK. After that, the static entry points post work to that Activity's UI thread, where
 * the private methods build ad workers tied to its views. Interstitial and reward video load when
 * not ready and are shown after a 1000 ms delay. Reward-video callbacks pass a caller-given type
 * string to playCompleted and playClickCompleted, while the other ad events are only logged.
 */
package com.dormerix.game.mi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class MiAdManager {
    private static MiAdManager manager;
    /**
     * Set only by setAdManListener. Every ad method and dip2px dereferences it, so
     * setAdManListener must run before any of them.
     */
    private Activity activitys; 
    private String BANNER_KEY = "YOUR_BANNER_POSITION_ID";
    private String INSERT_KEY = "YOUR_INTERSTITIAL_POSITION_ID";
    private String VIDEO_KEY = "YOUR_REWARD_VIDEO_POSITION_ID";
    private String SPLASH_KEY = "YOUR_SPLASH_POSITION_ID";
    private String TAG = "byl";
    /**
     * Holds the newest interstitial worker. The delayed show in displayInsert reads this field, so
     * a later call replaces the worker that an earlier pending show will use.
     */
    IAdWorker mAdWorker;
    /**
     * Kept so the next displayVideo can recycle the previous reward worker before creating a new
     * one.
     */
    IRewardVideoAdWorker mPortraitVideoAdWorker;



    public void setAdManListener(Activity activity){
        activitys = activity;
    }
    /**
     * Debug mode is switched on first when BuildConfig.DEBUG is set. init uses activitys as its
     * context, so setAdManListener must be called before this.
     */
    public void setInit(){
        if(BuildConfig.DEBUG){
            MimoSdk.setDebugOn();
        }
        MimoSdk.init(activitys,"YOUR_APP_ID", "fake_app_key", "fake_app_token",null);
    }
    /**
     * Creates the instance on the first call. isEmpty reports null as empty, and a live instance's
     * toString is neither "null" nor "", so later calls return the same object.
     */
    public static MiAdManager getInstance() {
        if (isEmpty(manager)) {
            manager = new MiAdManager();
        }
        return manager;
    }
    /**
     * Posts to the stored Activity's UI thread because the ad worker is built against that
     * Activity's view hierarchy.
     */
    public static void DisplayInsert() {
        getInstance().activitys.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().displayInsert();
            }
        });
    }      
    /**
     * Ad views attach to the window's content frame. If the load has not finished by the time the
     * one-second check runs, isReady is false and nothing is shown for this call.
     */
    private void displayInsert(){
        //广告⽤用于显⽰示的布局
        final FrameLayout container = activitys.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        try {
            mAdWorker = AdWorkerFactory.getAdWorker(activitys, container, new MiAdvertListener(), AdType.AD_INTERSTITIAL);
            try {
                if(!mAdWorker.isReady()) {
                    mAdWorker.load(INSERT_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This Handler is created while running on the UI thread, so the delayed show also
            // runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if( mAdWorker.isReady()) {
                            mAdWorker.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    
    /**
     * Only logs. The int passed to onAdLoaded is printed exactly as the SDK gives it.
     */
    class MiAdvertListener implements MimoAdListener {
        @Override
        public void onAdPresent() {
            Log.d(TAG, "---onAdPresent");
        }
        @Override
        public void onAdClick() {
            Log.d(TAG, "---onAdClick");
        }
        @Override
        public void onAdDismissed() {
            Log.d(TAG, "---onAdDismissed");
        }
        @Override
        public void onAdFailed(String s) {
            Log.e(TAG, "--ad fail message : " + s);
        }
        @Override
        public void onAdLoaded(int i) {
            Log.e(TAG, "--onAdLoaded : " + i);
        }
        @Override
        public void onStimulateSuccess() {
            Log.e(TAG, "--onStimulateSuccess : ");
        }
    }     
    /**
     * loadAndShow loads and displays in one step. No reference to the worker is kept after this
     * method returns.
     */
    private void splashAdvert(){
        final ViewGroup container = activitys.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        try {
            IAdWorker worker = AdWorkerFactory.getAdWorker(activitys, container, new MiAdvertListener(), AdType.AD_SPLASH);
            worker.loadAndShow(SPLASH_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void SplashAdvert() {
        getInstance().activitys.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().splashAdvert();
            }
        });
    }
    public static void DisplayBanner() {
        getInstance().activitys.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().displayBanner();
            }
        });
    }
    /**
     * Adds a full-width, wrap-content row to the content frame with a 350x50 dp box centred inside
     * it, and the banner renders in that box. Each call adds another row.
     */
    private void displayBanner(){
        //广告⽤用于显⽰示的布局
        final FrameLayout container = activitys.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        RelativeLayout layoutAll = new RelativeLayout(activitys);
        RelativeLayout layout = new RelativeLayout(activitys);
        container.addView(layoutAll);
        layoutAll.addView(layout);
        // getLayoutParams is non-null here only because addView has already given each layout
        // default params, so these sizes must be set after the views are added.
        layoutAll.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutAll.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // For example, at density 2.0 this gives 700 px by 100 px.
        layout.getLayoutParams().width = dip2px(350);
        layout.getLayoutParams().height = dip2px(50);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutAll.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.TRANSPARENT);
        try {
            IAdWorker bannerAd = AdWorkerFactory.getAdWorker(activitys, layout, new MiAdvertListener(), AdType.AD_BANNER);
            bannerAd.loadAndShow(BANNER_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }           
    /**
     * Carries the type string given to DisplayVideo, so the completion and click callbacks can
     * tell which reward was requested.
     */
    private class RewardVideoListener implements  MimoRewardVideoListener{
        String type;
        public RewardVideoListener(String type){
            this.type = type;
        }
        @Override
        public void onVideoStart() {
            Log.e("@@@@", "---onVideoStart");
        }
        @Override
        public void onVideoPause() {
            Log.e("@@@@", "---onVideoPause");
        }
        @Override
        public void onVideoComplete() {
            Log.e("@@@@", "---onVideoComplete");
            playCompleted(this.type);
        } 
        @Override
        public void onAdPresent() {
            Log.e("@@@@", "---onAdPresent");
        }
        @Override
        public void onAdClick() {
            Log.e("@@@@", "---onAdClick");
            playClickCompleted(this.type);
        }
        @Override
        public void onAdDismissed() {
            Log.e("@@@@", "---onAdDismissed");
        }
        @Override
        public void onAdFailed(String s) {
            Log.e("@@@@", "---onAdFailed:" + s);
        }
        @Override
        public void onAdLoaded(int i) {
            Log.e("@@@@", "---onAdLoaded:" + i);
        }
        @Override
        public void onStimulateSuccess() {
            Log.e("@@@@", "--onStimulateSuccess");
        }
    }       
    public static void DisplayVideo(final String type) {
        getInstance().activitys.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().displayVideo(type);
            }
        });
    }
    /**
     * Each call recycles the previous worker, creates a new one for VIDEO_KEY and attaches a
     * listener carrying the type. It starts a load if the worker is not ready, then attempts show
     * 1000 ms later and prints any exception.
     */
    public void displayVideo(final String type) {
        try {
            if (mPortraitVideoAdWorker != null) {
                mPortraitVideoAdWorker.recycle();
            }
            mPortraitVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(activitys, VIDEO_KEY, AdType.AD_REWARDED_VIDEO);
            mPortraitVideoAdWorker.setListener(new RewardVideoListener(type));
            if(!mPortraitVideoAdWorker.isReady()) {
                mPortraitVideoAdWorker.load();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mPortraitVideoAdWorker.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Branches on "1", "2" and "3". Because equals is called on the literals, null or any other
     * value matches no branch and causes no exception.
     */
    private void playCompleted(String type){
        if("1".equals(type)) {
        }else if("2".equals(type)) {
        }else if("3".equals(type)) {
        }
    }
    private void playClickCompleted(String type){
        if("1".equals(type)) {
        }else if("2".equals(type)) {
        }else if("3".equals(type)) {
        }
    }
    ///工具类函数
    public int dip2px(float dpValue) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
        // values to the nearest pixel. For example, 50 dp at density 2.75 gives 137.5 + 0.5 = 138
        // px.
        final float scale = activitys.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Returns true for null and for any object whose String.valueOf is "null" or "". A String
     * holding the text "null" therefore also counts as empty.
     */
    public static boolean isEmpty(Object o) {
        boolean isEmpty = true;
        if (o != null) {
            try {
                String text = String.valueOf(o);
                if (!text.equals("null") && !text.equals("")) {
                    isEmpty = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isEmpty;
    }
}
