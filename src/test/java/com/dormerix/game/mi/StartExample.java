/*
 * Runs the whole app as one console run. It launches the manifest's launcher activity, grants its
 * permissions and waits for it to hand over. Then it buys one product, calls each kind of ad and
 * prints every log line and the last toast. The product comes from the "product" system property,
 * or "gempack_2500" when none is set.
 */
package com.dormerix.game.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralretec.lysq.game.mi.PayManager;
import com.ralretec.lysq.game.mi.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The README's start command: Robolectric stands for Android and this class for the Unity game.
 * mvn -q test -Dtest=StartExample -Dproduct=gempack_2500
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Looks up the class by the intent's component name; asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        while (!splash.isFinishing()) {
            // Advances in 100 ms steps, so the wait lasts only as long as the splash takes to
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Activity game = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("launch screen " + splash.getClass().getSimpleName() + " led into " + game.getClass().getName());

        PayManager.getInstance().init(game);
        MiAdManager.getInstance().setAdManListener(game);
        // HyDJ answers unpaid unless setPaidForTest(true) was called, and this run never calls it,
        // so the purchase takes the error path.
        PayManager.DoPay(System.getProperty("product", "gempack_2500"));
        ShadowDialog.getLatestDialog().findViewById(ViewUtils.getId(game, "mi_pay_pay")).performClick();
        MiAdManager.DisplayBanner();
        MiAdManager.DisplayInsert();
        MiAdManager.SplashAdvert();
        MiAdManager.DisplayVideo("1");
        // Two seconds covers the one-second delay that the interstitial and the video are expected
        // to wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
