/*
 * Drives SpashActivity from its permission request to the start of the game activity. When both
 * permissions are granted, it shows a splash ad, swallows back and hands over once the ad's 3000
 * ms run ends. With no fill it hands over at once. A denial opens the app's settings page and
 * carries on when the user returns.
 */
package com.dormerix.game.mi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpashActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, already
     * created, started and resumed.
     */
    private final ActivityController<SpashActivity> controller = Robolectric.buildActivity(SpashActivity.class).setup();
    private final SpashActivity splash = controller.get();

    @After
    public void fill() {
        // Restores the static fill switch that noFillStartsTheGame turns off.
        AdWorkerFactory.setFillForTest(true);
    }

    private void answer(int... grants) {
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The activity is expected to ask with request code 110 for exactly these two permissions,
        // in this order.
        assertEquals(110, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
    }

    private void assertGameStarted() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedSplashAdShowsSwallowsBackAndEndsInTheGame() {
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        ViewGroup content = splash.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        assertEquals(1, container.getChildCount());
        // Both halves of the back press are consumed and the activity stays open, so back cannot
        // skip the splash ad.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        // Three seconds matches the worker's SPLASH_MILLIS, after which it removes the ad and
        // reports onAdDismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertGameStarted();
    }

    @Test
    public void noFillStartsTheGame() {
        AdWorkerFactory.setFillForTest(false);
        // Passes an empty results array; with no fill, the game is expected to start without any
        // idling.
        answer();
        assertGameStarted();
    }

    @Test
    public void denialOpensTheAppSettingsAndGoesOnWhenTheUserComesBack() {
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The data names the app's own package, which differs from this test's Java package.
        assertEquals("package:com.ralretec.lysq.game.mi", next.getDataString());
        assertFalse(splash.isFinishing());

        // Walks the lifecycle as if the user came back from the settings page.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertGameStarted();
    }
}
