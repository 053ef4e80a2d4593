/*
 * Registers a new mobile through RegisterActivity, opened from the login screen, and checks the
 * new server user, its inviter, the saved login and the push alias. A second test checks the
 * refusals. The register screen returns its result to the login screen, and since Robolectric does
 * not deliver results by itself, the test passes it on.
 */
package com.lanvaren.luckysheep.ui.login;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.igexin.sdk.PushManager;
import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.login.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering from the login screen: code, password twice, invitation code, agreement box.
 */
public class RegisterTest extends AppTest {

    /**
     * A mobile not held by any user in the seed state.
     */
    private static final String NEW_MOBILE = "13912345678";

    private static void fill(View root, String code, String pwd, String again) {
        type(root, R.id.code_et, code);
        type(root, R.id.pwd_et, pwd);
        type(root, R.id.pwd_again_et, again);
    }

    @Test
    public void registersAndHandsTheAccountBack() throws Exception {
        LoginTest.noAlias();
        LoginActivity login = LoginTest.openLogin();
        click(login.getWindow().getDecorView(), R.id.register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        type(root, R.id.mobile_et, NEW_MOBILE);
        click(root, R.id.get_code_tv);
        waitFor("the countdown", () -> !root.findViewById(R.id.get_code_tv).isEnabled());
        // Codes sent for registration are read with "1".
        fill(root, server.state().lastCode(NEW_MOBILE, "1"), "secret88", "secret88");
        // LS8888 is the seed user's invitation code, so the new user's inviter is 10001.
        type(root, R.id.invitation_et, "LS8888");
        ((CheckBox) root.findViewById(R.id.cb_agreement)).setChecked(true);
        click(root, R.id.register_bt);
        waitFor("the register screen to close", register::isFinishing);

        State.User user = server.state().userByMobile(NEW_MOBILE);
        assertEquals("secret88", user.password);
        assertEquals(10001, user.inviterId);
        assertEquals(String.valueOf(user.id), SystemParams.getInstance().getUi_id());
        assertEquals(user, server.state().userByToken(SystemParams.getInstance().getToken()));
        assertEquals(String.valueOf(user.id), PushManager.getInstance().getAlias());

        // Robolectric records the result but does not deliver it. receiveResult hands it to the
        // login screen, which then finishes with the new mobile in its account field.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(),
                shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(NEW_MOBILE, ((android.widget.TextView) login.findViewById(R.id.account_et)).getText().toString());
    }

    @Test
    public void refusesARegisteredMobileDifferentPasswordsAndAWrongCode() throws Exception {
        LoginActivity login = LoginTest.openLogin();
        click(login.getWindow().getDecorView(), R.id.register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        ((CheckBox) root.findViewById(R.id.cb_agreement)).setChecked(true);

        // The seed user's mobile is refused when asking for a code: no countdown starts and no
        // code is stored.
        type(root, R.id.mobile_et, LoginTest.MOBILE);
        click(root, R.id.get_code_tv);
        waitForToast("该手机号已注册");
        assertTrue(root.findViewById(R.id.get_code_tv).isEnabled());
        assertNull(server.state().lastCode(LoginTest.MOBILE));

        type(root, R.id.mobile_et, NEW_MOBILE);
        click(root, R.id.get_code_tv);
        waitFor("the countdown", () -> !root.findViewById(R.id.get_code_tv).isEnabled());
        String code = server.state().lastCode(NEW_MOBILE, "1");
        fill(root, code, "secret88", "secret89");
        click(root, R.id.register_bt);
        // Password mismatch is checked on the device, so the toast is there at once.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // A code certain to differ from the sent one, chosen as in the login tests.
        fill(root, code.equals("0000") ? "1111" : "0000", "secret88", "secret88");
        click(root, R.id.register_bt);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
        // Nothing was created and no login was saved.
        assertNull(server.state().userByMobile(NEW_MOBILE));
        assertEquals("", SystemParams.getInstance().getToken());
    }
}
