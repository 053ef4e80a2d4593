/*
 * Logs the seed user in through LoginActivity, with a password or an SMS code, and checks what
 * lands in SystemParams, in the stub server's token table and in the Getui push alias. It then
 * logs out from the settings and checks that all three are cleared. openLogin() and codeTab() are
 * shared with the other login-area tests. The last test invalidates a token on the server while
 * the app still holds it.
 */
package com.lanvaren.luckysheep.ui.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.igexin.sdk.PushManager;
import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.mine.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging in with a password or an SMS code from the mine tab, logging out from the settings, and
 * the refusals these rest on.
 */
public class LoginTest extends AppTest {

    static final String MOBILE = "13800000000";

    /**
     * Index 3 is the mine tab and index 2 the cart, as the tests below use them.
     */
    static void tab(Activity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(index).performClick());
    }

    /** The app's start, the mine tab, and its login entry. */
    static LoginActivity openLogin() throws Exception {
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        tab(main, 3);
        // The login entry exists only in the logged-out layout, so wait for it before clicking.
        waitFor("the mine tab, logged out", () -> text(root, "登录/注册") != null);
        click(root, R.id.mine_not_login);
        return next(main, LoginActivity.class);
    }

    /** Getui's alias outlives a test: start from none. */
    static void noAlias() {
        // Unbinds whatever alias is bound now, so a later check of the alias sees only this test's
        // login.
        PushManager.getInstance().unBindAlias(null, PushManager.getInstance().getAlias(), true);
    }

    /**
     * Switches the login screen to SMS mode, requests a code for the mobile, and waits for the
     * button countdown that follows the request.
     */
    static void codeTab(LoginActivity login, String mobile) {
        View root = login.getWindow().getDecorView();
        click(root, R.id.short_message_login);
        type(root, R.id.account_et, mobile);
        click(root, R.id.get_code_tv);
        waitFor("the countdown", () -> !root.findViewById(R.id.get_code_tv).isEnabled());
    }

    @Test
    public void logsInWithThePassword() throws Exception {
        noAlias();
        LoginActivity login = openLogin();
        View root = login.getWindow().getDecorView();
        type(root, R.id.account_et, MOBILE);
        type(root, R.id.pwd_et, "123456");
        click(root, R.id.login_bt);
        waitFor("the login screen to close", login::isFinishing);

        SystemParams params = SystemParams.getInstance();
        assertEquals(10001, server.state().userByToken(params.getToken()).id);
        assertEquals("10001", params.getUi_id());
        // The profile fields from the login answer are cached under these keys, and the push alias
        // is bound to the user id.
        assertEquals("小绵羊", params.getString("ui_nickname"));
        assertEquals("LS8888", params.getString("ui_invitation_code"));
        assertEquals("2500", params.getString("incomeMoney"));
        assertEquals(MOBILE, params.getMobile());
        assertEquals("10001", PushManager.getInstance().getAlias());
    }

    @Test
    public void logsInWithAnSmsCode() throws Exception {
        LoginActivity login = openLogin();
        codeTab(login, MOBILE);
        View root = login.getWindow().getDecorView();
        // In SMS mode the password field takes the code. lastCode is read with "0" here, while
        // registration reads it with "1".
        type(root, R.id.pwd_et, server.state().lastCode(MOBILE, "0"));
        click(root, R.id.login_bt);
        waitFor("the login screen to close", login::isFinishing);
        assertEquals(10001, server.state().userByToken(SystemParams.getInstance().getToken()).id);
    }

    @Test
    public void refusesAWrongPasswordOrCode() throws Exception {
        LoginActivity login = openLogin();
        View root = login.getWindow().getDecorView();
        type(root, R.id.account_et, MOBILE);
        type(root, R.id.pwd_et, "654321");
        click(root, R.id.login_bt);
        waitForToast("密码错误");
        // A refused login leaves the token and user id as empty strings, not null.
        assertEquals("", SystemParams.getInstance().getToken());
        assertEquals("", SystemParams.getInstance().getUi_id());

        codeTab(login, MOBILE);
        String code = server.state().lastCode(MOBILE, "0");
        type(root, R.id.pwd_et, code.equals("0000") ? "1111" : "0000");
        click(root, R.id.login_bt);
        waitForToast("验证码错误");

        // Changing the mobile after the code was sent is refused on the device with no request, so
        // the toast is checked at once. The empty token table shows that no login ever succeeded.
        type(root, R.id.account_et, "13900000000");
        type(root, R.id.pwd_et, code);
        click(root, R.id.login_bt);
        assertEquals("请输入重新获取验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", SystemParams.getInstance().getToken());
        assertTrue(server.state().tokens.isEmpty());
    }

    @Test
    public void logsOutFromTheSettings() throws Exception {
        logIn(MOBILE, "123456");
        String token = SystemParams.getInstance().getToken();
        Activity main = launch();
        tab(main, 3);
        waitFor("the mine grid", () -> main.findViewById(R.id.gv_mine) != null);
        GridView grid = main.findViewById(R.id.gv_mine);
        // Item 7 of the mine grid opens the settings. performItemClick needs the item view, which
        // is taken from the adapter.
        grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 7);
        SettingActivity setting = next(main, SettingActivity.class);

        click(setting.getWindow().getDecorView(), R.id.setting_logout);
        // Logout asks for confirmation in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick());
        waitFor("the settings to close", setting::isFinishing);
        // The server forgets the token, the device clears its copy and the alias, and the app then
        // opens the login screen.
        assertNull(server.state().userByToken(token));
        assertEquals("", SystemParams.getInstance().getToken());
        assertEquals("", SystemParams.getInstance().getUi_id());
        assertNull(PushManager.getInstance().getAlias());
        next(setting, LoginActivity.class);

        // After logout, the cart tab again demands a login.
        tab(main, 2);
        next(main, LoginActivity.class);
    }

    @Test
    public void anExpiredTokenIsAnswered99() throws Exception {
        logIn(MOBILE, "123456");
        // The token is dropped on the server only, so the app still sends it. The mine tab's
        // request is refused, and the app shows the re-login toast.
        server.state().logout(SystemParams.getInstance().getToken());
        Activity main = launch();
        tab(main, 3);
        waitForToast("登录已失效，请重新登录");
    }
}
