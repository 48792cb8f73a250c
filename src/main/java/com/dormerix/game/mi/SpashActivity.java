package com.dormerix.game.mi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Launch screen that shows the splash ad. It moves on to UnityPlayerActivity when the ad ends
 * (dismissed), fails or reports onStimulateSuccess.
 */
public class SpashActivity extends Activity {
    private String TAG = "byl";
    private RelativeLayout container;
    private IAdWorker mWorker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载开屏画面
        container = new RelativeLayout(this.getApplicationContext());
        setContentView(container);
        container.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        container.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The Activity must be registered before setInit, which passes it to MimoSdk.init.
        MiAdManager.getInstance().setAdManListener(this);
        MiAdManager.getInstance().setInit();

        //适配6.0,申请权限
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // 110 must match the request code checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, mPermissionList, 110);
        } else{
            loadSplashAd();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean hasPermissionDismiss = false;
        if (110 == requestCode) {
            for (int i = 0;  i < grantResults.length; i++) {
                // An empty grantResults, as when the request is cancelled, counts as all granted
                // and loads the ad.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            // On any denial the user is sent to this app's settings page first; onRestart loads the
            // ad when the user comes back.
            if (hasPermissionDismiss) {
                //如果有没有被允许的权限
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                //权限已经都通过了，可以将程序继续打开了
                loadSplashAd();
            }
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the settings page that a denial opened: the splash ad loads now.
        if (mWorker == null) {
            loadSplashAd();
        }
    }
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // mWorker is still null if the ad was never created. That exception is swallowed after
            // super.onDestroy has already run.
            mWorker.recycle();
        }catch (Exception ex) {
        }
    }
    /**
     * 屏蔽Back键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both Back down and up while the container is visible. Nothing here hides it, so
        // Back never reaches the superclass.
        return (event.getKeyCode() == KeyEvent.KEYCODE_BACK && container.getVisibility() == View.VISIBLE)
                || super.dispatchKeyEvent(event);
    }
    private void loadSplashAd() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    mWorker = AdWorkerFactory.getAdWorker(SpashActivity.this, container, new MiAdvertListener(), AdType.AD_SPLASH);
                    mWorker.loadAndShow("YOUR_SPLASH_POSITION_ID");
                } catch (Exception e) {
                    Log.i(TAG, "---"+e.getMessage());
                    // A failed creation retries after 1000 ms with a new Timer each time, without
                    // limit while the screen lives; each Timer ends after its one retry. The Timer
                    // fires on its own thread, which is why loadSplashAd posts to the UI thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            if (!isDestroyed()) {
                                loadSplashAd();
                            }
                        }
                    }, 1000);
                    e.printStackTrace();
                }
            }
         });
    }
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
            onStimulateSuccess();
        }
        @Override
        public void onAdFailed(String s) {
            Log.e(TAG, "--onAdFailed : " + s);
            // A failed ad still continues into the game. finish() keeps this screen out of the
            // back stack.
            Intent intent = new Intent();
            intent.setClass(SpashActivity.this,UnityPlayerActivity.class);
            startActivity(intent);
            finish();
        }
        @Override
        public void onAdLoaded(int i) {
        }
        @Override
        public void onStimulateSuccess() {
            Intent intent = new Intent();
            intent.setClass(SpashActivity.this,UnityPlayerActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
