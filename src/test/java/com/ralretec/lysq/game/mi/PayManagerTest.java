/*
 * Checks PayManager's pay dialog against HyDJ's log lines, the toasts, the messages sent to Unity
 * and whether the dialog stays open. Each test hands a fresh game activity to PayManager. HyDJ
 * answers unpaid unless a test calls setPaidForTest(true), and the reset after each test keeps
 * that switch from leaking into the next one. Each product id is expected to map to a purchase
 * kind and a charge code, which HyDJ logs together with the channel and the order id.
 */
package com.ralretec.lysq.game.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private Activity game;

    @Before
    public void handGameToPayManager() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        PayManager.getInstance().init(game);
    }

    @After
    public void unpaid() {
        HyDJ.setPaidForTest(false);
    }

    private static boolean logged(String tag, String regex) {
        // String.matches needs the whole message to fit the pattern, so literal dots and
        // parentheses in the patterns are escaped.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.matches(regex));
    }

    private Dialog open(String productId) {
        PayManager.DoPay(productId);
        return ShadowDialog.getLatestDialog();
    }

    private View view(Dialog dialog, String name) {
        return dialog.findViewById(ViewUtils.getId(game, name));
    }

    private void assertMarked(Dialog dialog, String mark) {
        for (String name : new String[] {"mi_ali_iv", "mi_wechat_iv", "mi_qq_iv"}) {
            // Exactly one of the three marks must be VISIBLE and the other two INVISIBLE; the view
            // name serves as the failure message.
            assertEquals(name, name.equals(mark) ? View.VISIBLE : View.INVISIBLE, view(dialog, name).getVisibility());
        }
    }

    @Test
    public void appStartInitialisesBillingAndEndHandsItOnTerminate() {
        // The init line is expected by the time setup has run, and the application's onTerminate
        // is then expected to reach HyDJ.
        assertTrue(logged("HyDJ", "init YOUR_APP_ID"));
        RuntimeEnvironment.getApplication().onTerminate();
        assertTrue(logged("HyDJ", "terminate"));
    }

    @Test
    public void dialogOpensOnAlipayMarksTheTouchedChannelAloneAndCloses() {
        Dialog dialog = open("gempack_2500");
        assertTrue(dialog.isShowing());
        // The first channel is marked when the dialog opens, so a pay click without a choice goes
        // through aliPay, as the unpaid test shows.
        assertMarked(dialog, "mi_ali_iv");
        view(dialog, "mipay_wechat_tv").performClick();
        assertMarked(dialog, "mi_wechat_iv");
        view(dialog, "mipay_qq_tv").performClick();
        assertMarked(dialog, "mi_qq_iv");
        view(dialog, "mi_ali_tv").performClick();
        assertMarked(dialog, "mi_ali_iv");
        view(dialog, "pay_close").performClick();
        assertFalse(dialog.isShowing());
    }

    private void buyPaid(String productId, String channel) {
        HyDJ.setPaidForTest(true);
        Dialog dialog = open(productId);
        view(dialog, channel).performClick();
        view(dialog, "mi_pay_pay").performClick();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // UnityPlayer writes object.method(message), so this line is IAPS_Buy on IAPSMANAGER with
        // the product id.
        assertTrue(logged("Unity", "IAPSMANAGER\\.IAPS_Buy\\(" + productId + "\\)"));
    }

    @Test
    public void paidConsumableThroughWechatReachesTheGame() {
        buyPaid("gempack_7000", "mipay_wechat_tv");
        // The order id in the log is 13 digits followed by the product id.
        assertTrue(logged("HyDJ", "wxPay RepeatPurchase fkxyr_002 \\d{13}gempack_7000"));
        assertFalse(ShadowToast.showedToast("不可消耗"));
    }

    @Test
    public void paidNonConsumableThroughQqReachesTheGame() {
        buyPaid("unlockGuard", "mipay_qq_tv");
        assertTrue(logged("HyDJ", "qqPay UnrepeatPurchase fkxyr_008 \\d{13}unlockGuard"));
        // This product is an UnrepeatPurchase, and the toast is expected only for that kind.
        assertTrue(ShadowToast.showedToast("不可消耗"));
    }

    @Test
    public void unpaidShowsTheErrorAndKeepsTheDialog() {
        Dialog dialog = open("noads");
        view(dialog, "mi_pay_pay").performClick();
        assertTrue(logged("HyDJ", "aliPay RepeatPurchase fkxyr_004 \\d{13}noads"));
        // HyDJ's error text and its code -1 are joined with a colon.
        assertEquals("aliPay not paid:-1", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void unknownProductCreatesNoOrder() {
        HyDJ.setPaidForTest(true);
        Dialog dialog = open("gempack_1");
        view(dialog, "mi_pay_pay").performClick();
        assertEquals("订单创建失败", ShadowToast.getTextOfLatestToast());
        // Every pay line holds "Pay " after its channel name, so no match means no order reached
        // HyDJ.
        assertFalse(logged("HyDJ", ".*Pay .*"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void viewUtilsLookUpByNameRules() {
        assertTrue(ViewUtils.getLayout(game, "xiaomi_pay_dialog") != 0);
        assertEquals(0, ViewUtils.getLayout(game, "native_insert_dialog"));
        assertEquals(0, ViewUtils.getId(game, ""));
        assertEquals("", ViewUtils.getString(game, "no_such_string"));
        // The literal text "null" counts as empty.
        assertTrue(ViewUtils.isEmpty("null"));
        assertEquals(-1, ViewUtils.indexOf(GameConstants.productIds, "gempack_1"));
    }
}
