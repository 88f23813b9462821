/*
 * Tests the Me tab of MainActivity: login, logout, VIP entry and account cancellation. Accounts
 * live on ApiStubServer, and login state is read from CacheUtils. openMeTab, logIn and meView are
 * package-visible and reused by the other Me tests. logIn and answer act on whichever dialog
 * Robolectric created last, so each must run while the expected dialog is the latest one. Every
 * click settles afterwards so requests finish before texts are checked, and each test sets main
 * before the instance helpers run.
 */
package com.syrelia.streetmap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qifan.ditu.R;
import com.syrelia.net.net.CacheUtils;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.VipActivity;
import com.syrelia.streetmap.frag.UserCenterFragment;
import com.syrelia.streetmap.request.UserRequestManager;
import com.syrelia.stubserver.ApiStubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends AppTestCase {
    private MainActivity main;

    /** Starts the app and selects the Me tab. */
    static MainActivity openMeTab() {
        MainActivity main = launch(MainActivity.class);
        // cardTab4 selects the Me tab, and settle lets the fragment appear so its views exist.
        main.findViewById(R.id.cardTab4).performClick();
        settle();
        return main;
    }

    /** Fills in and submits the login dialog that is showing. */
    static Dialog logIn(String user, String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etUserName)).setText(user);
        ((EditText) dialog.findViewById(R.id.etPassword)).setText(password);
        // The dialog is returned even when login fails, so callers can check that it is still
        // showing.
        dialog.findViewById(R.id.tvLogin).performClick();
        settle();
        return dialog;
    }

    /** Answers the confirm dialog that is showing and returns its message. */
    private static String answer(boolean ok) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
        // ok picks tvOk, otherwise tvCancel; the message is read before the click closes the
        // dialog.
        dialog.findViewById(ok ? R.id.tvOk : R.id.tvCancel).performClick();
        settle();
        return message;
    }

    /** A view of the Me tab (other tabs reuse some ids). */
    static View meView(MainActivity main, int id) {
        // Looks the fragment up by its tag, the class's simple name, so the view comes from the Me
        // fragment and not from another tab that uses the same id.
        return main.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getSimpleName()).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) meView(main, id)).getText().toString();
    }

    private void click(int id) {
        meView(main, id).performClick();
        settle();
    }

    private void assertLoggedOut() {
        assertFalse(CacheUtils.isLogin());
        assertEquals("你还未登录，请登录", text(R.id.tv_user_state));
        assertEquals("立即登录", text(R.id.tv_login_text));
        // When logged out, the cancel-account card is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, meView(main, R.id.card_user_logout).getVisibility());
    }

    @Test
    public void logInOpenVipAndLogOut() {
        main = openMeTab();
        assertLoggedOut();

        click(R.id.card_user_login);
        // An empty account name is refused with a toast, and the dialog stays open for another
        // try.
        Dialog login = logIn("", "pw");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        // A name not used before logs in at once and shows as a normal user.
        logIn("me-user", "pw");
        assertFalse(login.isShowing());
        assertEquals("me-user", text(R.id.tv_name));
        assertEquals("退出登录", text(R.id.tv_login_text));
        assertEquals("普通用户", text(R.id.tv_login_tips));
        assertEquals(View.VISIBLE, meView(main, R.id.card_user_logout).getVisibility());

        click(R.id.card_user_vip);
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Clicking login while logged in asks whether to log out; refusing keeps the session.
        click(R.id.card_user_login);
        assertEquals("是否退出登录状态？", answer(false));
        assertEquals("退出登录", text(R.id.tv_login_text));
        click(R.id.card_user_login);
        answer(true);
        assertLoggedOut();
    }

    /**
     * Opens the cancel flow and gives one answer to each confirm dialog in turn.
     */
    private void cancelAccount(boolean... answers) {
        click(R.id.card_user_logout);
        for (boolean ok : answers) {
            answer(ok);
        }
    }

    @Test
    public void cancellingTheAccountNeedsEveryStepConfirmed() {
        main = openMeTab();
        click(R.id.ll_head_container);
        logIn("me-cancel", "pw1");

        // Refusing at the first or the second confirm stops the flow and keeps the account.
        cancelAccount(false);
        click(R.id.card_user_logout);
        answer(true);
        assertTrue(answer(false).startsWith("是否确定注销该账号？"));
        assertEquals("me-cancel", text(R.id.tv_name));
        // Points the API base URL at a "down/" path under the stub server, which makes the cancel
        // request fail; finally restores the normal URL even if an answer throws.
        System.setProperty("api.base.url", ApiStubServer.baseUrl() + "down/");
        try {
            cancelAccount(true, true);
        } finally {
            ApiStubServer.pointJvmAt();
        }
        assertEquals("注销失败", ShadowToast.getTextOfLatestToast());
        assertEquals("me-cancel", text(R.id.tv_name));

        // With the URL restored, two confirms delete the account and log out.
        cancelAccount(true, true);
        assertLoggedOut();
        // The account is gone: its name signs in anew with another password.
        click(R.id.card_user_login);
        logIn("me-cancel", "pw2");
        assertEquals("me-cancel", text(R.id.tv_name));
    }

    @Test
    public void vipWhileLoggedOutOpensVipOnlyAfterLogin() {
        // Creates the account through the request manager, then clears the local login, so the tab
        // opens logged out while the account exists.
        UserRequestManager.login("me-vip", "pw", null);
        settle();
        CacheUtils.exitLogin();
        main = openMeTab();

        // VIP while logged out toasts and opens the login dialog. The VIP screen opens only after
        // a successful login, not after a wrong password.
        click(R.id.card_user_vip);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Dialog login = logIn("me-vip", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        assertFalse(CacheUtils.isLogin());
        assertNull(shadowOf(main).getNextStartedActivity());

        logIn("me-vip", "pw");
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("me-vip", text(R.id.tv_name));
        // The header takes no more clicks once logged in.
        assertFalse(meView(main, R.id.ll_head_container).isEnabled());
    }

    @Test
    public void paidUserShowsTheVipBadge() {
        ApiStubServer.markPaid("me-paid");
        main = openMeTab();
        click(R.id.card_user_login);
        logIn("me-paid", "pw");
        assertEquals("VIP用户", text(R.id.tv_login_tips));
        // A paid account shows the VIP label in colour #DDC33A.
        assertEquals(Color.parseColor("#DDC33A"), ((TextView) meView(main, R.id.tv_login_tips)).getCurrentTextColor());
    }
}
