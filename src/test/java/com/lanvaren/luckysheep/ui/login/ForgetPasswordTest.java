/*
 * Resets the seed user's password through ForgetPasswordActivity, reached from the login screen,
 * and checks the change in the stub server's user record. open() requests a code and waits both
 * for the server to hold it and for the button countdown to start. submit() fills the form and
 * presses submit, leaving any waiting to the caller.
 */
package com.lanvaren.luckysheep.ui.login;

import android.view.View;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.login.activity.ForgetPasswordActivity;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ForgetPasswordTest extends AppTest {

    /**
     * The seed user's mobile. Its password is 123456 until a reset succeeds.
     */
    private static final String MOBILE = "13800000000";

    /** From the login screen's "forgot password" entry, with a code sent to the seed user. */
    private ForgetPasswordActivity open(LoginActivity login) {
        click(login.getWindow().getDecorView(), R.id.tv_login_type);
        ForgetPasswordActivity activity = next(login, ForgetPasswordActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.mobile_et, MOBILE);
        click(root, R.id.get_code_tv);
        waitFor("the code to be sent", () -> server.lastCode(MOBILE) != null);
        // The server holding a code does not mean the screen has handled the answer yet; the
        // disabled button shows that it has.
        waitFor("the countdown", () -> !root.findViewById(R.id.get_code_tv).isEnabled());
        return activity;
    }

    private void submit(ForgetPasswordActivity activity, String code, String pwd, String again) {
        View root = activity.getWindow().getDecorView();
        type(root, R.id.code_et, code);
        type(root, R.id.pwd_et, pwd);
        type(root, R.id.pwd_again_et, again);
        click(root, R.id.register_bt);
    }

    @Test
    public void resetsThePasswordThenLogsInWithIt() throws Exception {
        LoginActivity login = LoginTest.openLogin();
        ForgetPasswordActivity activity = open(login);
        submit(activity, server.lastCode(MOBILE), "newpass1", "newpass1");
        waitFor("the screen to close", activity::isFinishing);
        // The reset is checked in server state first. The test then logs in with the new password
        // on the same login screen, which stayed open under the reset screen.
        assertEquals("newpass1", server.state().userByMobile(MOBILE).password);

        View root = login.getWindow().getDecorView();
        type(root, R.id.account_et, MOBILE);
        type(root, R.id.pwd_et, "newpass1");
        click(root, R.id.login_bt);
        waitFor("the login screen to close", login::isFinishing);
        // 10001 is the seed user's id, so the token saved on the device belongs to that user.
        assertEquals(10001, server.state().userByToken(SystemParams.getInstance().getToken()).id);
    }

    @Test
    public void refusesAWrongCodeAndDifferentPasswords() {
        ForgetPasswordActivity activity = open(Robolectric.setupActivity(LoginActivity.class));
        String code = server.lastCode(MOBILE);
        submit(activity, code, "newpass1", "newpass2");
        // The mismatch is caught before any request, so the toast is already there without
        // waiting.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Picks a code that surely differs from the sent one: 0000, unless the sent code is 0000,
        // in which case 1111.
        String wrong = code.equals("0000") ? "1111" : "0000";
        submit(activity, wrong, "newpass1", "newpass1");
        waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertFalse(activity.isFinishing());
        // After both refusals the password is still the seed value.
        assertEquals("123456", server.state().userByMobile(MOBILE).password);
    }
}
