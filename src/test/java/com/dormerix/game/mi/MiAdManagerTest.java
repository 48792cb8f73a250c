/*
 * Checks where and when MiAdManager's static calls put each kind of ad into the game activity's
 * content view, going by the ad workers' "MimoSdk" log lines and the main looper's clock. Each
 * test builds a fresh activity and hands it over first. The banner, interstitial and video are
 * expected only after a second of idling, and the splash at once.
 */
package com.dormerix.game.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MiAdManagerTest {
    private Activity game;
    private FrameLayout content;

    @Before
    public void handGameToMiAdManager() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Handed over before any Display call, since the ads are expected inside this activity's
        // content view.
        MiAdManager.getInstance().setAdManListener(game);
        content = game.findViewById(android.R.id.content);
    }

    @After
    public void fill() {
        // The fill switch is a static field that can outlast one test, so a no-fill test would
        // otherwise starve the tests after it.
        AdWorkerFactory.setFillForTest(true);
    }

    private static void idleOneSecond() {
        // Moves the main looper's clock on by a second and runs every task that falls due, which
        // is where the delayed shows happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void bannerShowsInACentredSlotAtTheTop() {
        MiAdManager.DisplayBanner();
        idleOneSecond();
        ViewGroup wrapper = (ViewGroup) content.getChildAt(0);
        ViewGroup slot = (ViewGroup) wrapper.getChildAt(0);
        float density = game.getResources().getDisplayMetrics().density;
        assertEquals(0, wrapper.getTop());
        assertEquals(content.getWidth(), wrapper.getWidth());
        // Converts dp to pixels, rounded to the nearest pixel: at density 1.5, 350 × 1.5 + 0.5 =
        // 525.5 truncates to 525, and the 50 dp height gives 75.
        assertEquals((int) (350 * density + 0.5f), slot.getWidth());
        assertEquals((int) (50 * density + 0.5f), slot.getHeight());
        // Centred in the wrapper: with a 480-pixel wrapper and a 350-pixel slot, the offset is
        // (480 − 350) / 2 = 65.
        assertEquals((wrapper.getWidth() - slot.getWidth()) / 2, slot.getLeft());
        assertEquals(1, slot.getChildCount());
        assertTrue(logged("MimoSdk", "show AD_BANNER YOUR_BANNER_POSITION_ID"));
    }

    @Test
    public void interstitialShowsOneSecondLaterWhenReady() {
        // With no fill the load fails, so nothing may reach the content even after a second.
        AdWorkerFactory.setFillForTest(false);
        MiAdManager.DisplayInsert();
        idleOneSecond();
        assertEquals(0, content.getChildCount());

        AdWorkerFactory.setFillForTest(true);
        MiAdManager.DisplayInsert();
        // The ad is filled but still absent before the clock moves, because the show is expected
        // one second after the call.
        assertEquals(0, content.getChildCount());
        idleOneSecond();
        assertEquals(1, content.getChildCount());
        assertTrue(logged("MimoSdk", "show AD_INTERSTITIAL YOUR_INTERSTITIAL_POSITION_ID"));
    }

    @Test
    public void splashAdShowsOverTheContent() {
        MiAdManager.SplashAdvert();
        assertEquals(1, content.getChildCount());
        assertTrue(logged("MimoSdk", "show AD_SPLASH YOUR_SPLASH_POSITION_ID"));
    }

    @Test
    public void rewardVideoShowsOneSecondLaterAndCompletes() {
        MiAdManager.DisplayVideo("1");
        assertEquals(0, content.getChildCount());
        idleOneSecond();
        assertEquals(1, content.getChildCount());
        assertTrue(logged("MimoSdk", "show AD_REWARDED_VIDEO YOUR_REWARD_VIDEO_POSITION_ID"));
        // The reward worker reports onVideoComplete right after showing, and the game's listener
        // is expected to log it under "@@@@".
        assertTrue(logged("@@@@", "---onVideoComplete"));

        MiAdManager.DisplayVideo("2");
        idleOneSecond();
        // There is still one child after a second video, so the first video's view must not stay
        // stacked under the new one.
        assertEquals(1, content.getChildCount());
    }
}
