/*
 * Drives WXEntryActivity with sign-in and share responses built the way the WeChat SDK builds
 * them, then checks the login, the share report and the mobile binding that follow against the
 * stub server's state. deliver packs a BaseResp into a bundle and sends it through MMessageActV2,
 * then builds the entry screen from the intent Robolectric recorded. signIn first puts the pending
 * auth state into WXUtils by reflection, then answers with a code the server issued for a union
 * id. openBind and fill chain a sign-in by a user with no mobile into the bind screen and its
 * form.
 */
package com.lanvaren.luckysheep.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.login.activity.BindMobileActivity;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.wxapi.WXEntryActivity;
import com.lanvaren.luckysheep.wxapi.WXUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's callback screen with a sign-in and a share result, and binding a mobile after a WeChat
 * sign-in. WeChat itself is absent: the results come in as the WeChat SDK delivers them.
 */
public class WeChatTest extends AppTest {

    private static final String NEW_MOBILE = "13912345678";

    /** The bus keeps the subscribers of earlier tests' screens, which are never destroyed. */
    @Before
    public void freshEventBus() throws Exception {
        // Nulling the static default instance makes EventBus.getDefault() build a new bus, so
        // subscribers left by earlier tests' screens never receive this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts WXEntryActivity as WeChat does: through the SDK's channel, the response as a bundle. */
    private static WXEntryActivity deliver(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The app's own package is the target, so the channel starts this app's entry screen; send
        // must report success before the started intent is read.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Robolectric only records started activities, so the entry screen is built from the
        // recorded intent, and setup() runs it up to resumed, where it reads the response.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /**
     * A sign-in answer for the WeChat user unionId, with the state WXUtils.weChatLogin keeps when it
     * sends its request (that step needs WeChat installed, so the test puts the state in place).
     */
    private WXEntryActivity signIn(String unionId, String state, String pending) throws Exception {
        // The private authState field holds what weChatLogin would store; it is compared with
        // resp.state, and the sign-in test shows a mismatch leaves no token.
        Field field = WXUtils.class.getDeclaredField("authState");
        field.setAccessible(true);
        field.set(WXUtils.getInstance(), pending);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The code comes from the stub server for this union id, so when the app exchanges it, the
        // server resolves it to whichever user carries that union id.
        resp.code = server.state().issueWxCode(unionId);
        resp.state = state;
        return deliver(resp);
    }

    private static SendMessageToWX.Resp share(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void signInResultLogsTheWeChatUserIn() throws Exception {
        // Tying union-1 to the seed user makes the WeChat sign-in resolve to that account, id
        // 10001 as asserted below.
        server.state().userByMobile(LoginTest.MOBILE).unionId = "union-1";
        LoginTest.noAlias();
        LoginActivity login = LoginTest.openLogin();
        assertFalse("WeChat is not installed", login.findViewById(R.id.w_login_iv).isShown());

        // State s2 against pending s1: the screen still closes, but no login follows.
        assertTrue(signIn("union-1", "s2", "s1").isFinishing());
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(deliver(cancelled).isFinishing());
        // The token is still empty after both the mismatched and the cancelled response.
        assertEquals("", SystemParams.getInstance().getToken());

        // Matching state s3: this response alone logs the user in, so the login screen closes and
        // starts MainActivity.
        assertTrue(signIn("union-1", "s3", "s3").isFinishing());
        waitFor("the login screen to close", login::isFinishing);
        assertEquals(10001, server.state().userByToken(SystemParams.getInstance().getToken()).id);
        assertEquals("1", SystemParams.getInstance().getString("ui_isWXLogin"));
        assertEquals("10001", PushManager.getInstance().getAlias());
        next(login, MainActivity.class);
    }

    @Test
    public void shareResultReportsAGameShare() throws Exception {
        logIn(LoginTest.MOBILE, "123456");
        State.User user = server.state().userByMobile(LoginTest.MOBILE);

        assertTrue(deliver(share(BaseResp.ErrCode.ERR_USER_CANCEL)).isFinishing());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(deliver(share(BaseResp.ErrCode.ERR_OK)).isFinishing());
        // A successful share with no gameType set reports nothing, so the server's share count
        // stays 0.
        assertEquals(0, user.shareCount);

        // Set by the game page, which this app does not have.
        SystemParams.getInstance().setString("gameType", "1");
        WXEntryActivity entry = deliver(share(BaseResp.ErrCode.ERR_OK));
        // The report is a server call, so the screen closes and the toast shows only after it
        // answers.
        waitFor("the screen to close", entry::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.shareCount);

        // The report fails: the screen closes all the same.
        server.stop();
        WXEntryActivity failed = deliver(share(BaseResp.ErrCode.ERR_OK));
        // With the server stopped the report fails, yet the screen still finishes.
        waitFor("the screen to close", failed::isFinishing);
    }

    /** The WeChat sign-in of a user without a mobile, which opens BindMobileActivity. */
    private BindMobileActivity openBind(LoginActivity login) throws Exception {
        // No user carries union-new yet, so the sign-in yields one without a mobile and the login
        // screen starts the bind screen.
        signIn("union-new", "s1", "s1");
        // Waits until the login screen has started something; next() then creates it.
        waitFor("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        BindMobileActivity bind = next(login, BindMobileActivity.class);
        assertEquals("union-new", bind.getIntent().getStringExtra("ui_wx_union_id"));
        return bind;
    }

    private static void fill(View root, String mobile, String code) {
        type(root, R.id.mobile_et, mobile);
        type(root, R.id.code_et, code);
        // Both password fields get the same value, so the form's match check passes.
        type(root, R.id.pwd_et, "secret88");
        type(root, R.id.pwd_again_et, "secret88");
    }

    @Test
    public void bindsAMobileAfterTheWeChatSignIn() throws Exception {
        LoginTest.noAlias();
        LoginActivity login = LoginTest.openLogin();
        BindMobileActivity bind = openBind(login);
        View root = bind.getWindow().getDecorView();
        // The mobile must be typed before the code is requested, since the request is sent for
        // that number.
        type(root, R.id.mobile_et, NEW_MOBILE);
        click(root, R.id.get_code_tv);
        // The button turns disabled while the countdown runs, which shows the code request went
        // through.
        waitFor("the countdown", () -> !root.findViewById(R.id.get_code_tv).isEnabled());
        fill(root, NEW_MOBILE, server.state().lastCode(NEW_MOBILE, "3"));
        click(root, R.id.register_bt);
        waitFor("the bind screen to close", bind::isFinishing);

        State.User user = server.state().userByUnionId("union-new");
        assertEquals(NEW_MOBILE, user.mobile);
        assertEquals("secret88", user.password);
        assertEquals(user, server.state().userByToken(SystemParams.getInstance().getToken()));
        assertEquals(String.valueOf(user.id), PushManager.getInstance().getAlias());
        // The bind screen closes with result code 2019; handing that to the login screen closes it
        // as well.
        assertEquals(2019, shadowOf(bind).getResultCode());
        shadowOf(login).receiveResult(bind.getIntent(), 2019, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void asksBeforeBindingARegisteredMobileAndRefusesOneBoundElsewhere() throws Exception {
        // A second account already holds both this mobile and another union id, so binding it to
        // union-new must be refused.
        State.User other = server.state().newUser();
        other.mobile = "13700000000";
        other.unionId = "union-other";
        BindMobileActivity bind = openBind(LoginTest.openLogin());
        View root = bind.getWindow().getDecorView();

        // No code was requested for this number; the refusal toast appears and the WeChat user's
        // mobile stays empty.
        fill(root, other.mobile, "1234");
        click(root, R.id.register_bt);
        waitForToast("该手机号已绑定其他微信");
        assertEquals("", server.state().userByUnionId("union-new").mobile);

        type(root, R.id.mobile_et, LoginTest.MOBILE);
        click(root, R.id.get_code_tv);
        waitFor("the countdown", () -> !root.findViewById(R.id.get_code_tv).isEnabled());
        fill(root, LoginTest.MOBILE, server.state().lastCode(LoginTest.MOBILE, "3"));
        click(root, R.id.register_bt);
        // A registered mobile with no WeChat bound leads to a confirm dialog instead of a refusal.
        waitFor("the question", () -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv) != null);
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该手机号已注册，是否将当前微信绑定到该账号？"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick());
        waitFor("the bind screen to close", bind::isFinishing);
        // Confirming moves union-new onto the seed account and logs in as it (ui id 10001), with a
        // token the server recognises.
        assertEquals("union-new", server.state().userByMobile(LoginTest.MOBILE).unionId);
        assertEquals("10001", SystemParams.getInstance().getUi_id());
        assertNotNull(server.state().userByToken(SystemParams.getInstance().getToken()));
    }
}
