/*
 * Stands in for the backend server's account paths: login, SMS codes, register, forgotten
 * password, WeChat login and mobile binding, logout, the user info (UserInfoBean), the WeChat share
 * report and the text pages (agreements, guide, notices).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.BiConsumer;

import static stubserver.StubServer.authFail;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class AccountApi implements StubServer.Area {

    /** sendCode types, as the screens send them. */
    static final String CODE_LOGIN = "0";
    static final String CODE_REGISTER = "1";
    static final String CODE_FORGET = "2";
    static final String CODE_BIND = "3";

    /** The session cookie set on every login; logout ends the session it names. */
    static final String SESSION_COOKIE = "JSESSIONID";

    private StubServer server;
    private State state;

    @Override
    public void register(StubServer server) {
        this.server = server;
        this.state = server.state();
        server.route("login", this::login);
        server.route("sendCode", this::sendCode);
        server.route("register", this::register);
        server.route("forgetPassword", this::forgetPassword);
        server.route("server/searchMobileRepeat", this::searchMobileRepeat);
        server.route("wxBindMobile", this::wxBindMobile);
        server.route("gameRegister", this::gameRegister);
        server.route("wxAppLogin", this::wxAppLogin);
        server.route("wxAppLoginRedirect", this::wxAppLogin);
        server.route("exit", this::exit);
        server.route("server/searchUserInfo", this::searchUserInfo);
        server.route("basic/gameShare", this::gameShare);
        server.route("ApiBasicInfo/typeinfo", this::typeinfo);
        server.route("basic/basicInfo", this::basicInfo);
        server.route("server/searchNotice", this::searchNotice);
    }

    // ---- login and registration ----

    /** login: mobile, password (a password or an SMS code), loginType "1" password / "0" code. */
    private JSONObject login(StubServer.Request r) {
        String mobile = r.param("mobile");
        String password = r.param("password");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        State.User user = state.userByMobile(mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (user.cancelled) {
            return fail("该账号已注销");
        }
        if ("1".equals(r.param("loginType"))) {
            if (user.password.isEmpty() || !user.password.equals(password)) {
                return fail("密码错误");
            }
        } else if ("0".equals(r.param("loginType"))) {
            if (!state.checkCode(mobile, CODE_LOGIN, password, true)) {
                return fail("验证码错误");
            }
        } else {
            return fail("登录方式错误");
        }
        return loggedIn(user, "登录成功");
    }

    /** sendCode: mobile, type (0 login, 1 register or new mobile, 2 forgotten password, 3 bind, 4 own mobile). */
    private JSONObject sendCode(StubServer.Request r) {
        String mobile = r.param("mobile");
        String type = r.param("type");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        boolean registered = state.userByMobile(mobile) != null;
        if (CODE_REGISTER.equals(type) && registered) {
            return fail("该手机号已注册");
        }
        if ((CODE_LOGIN.equals(type) || CODE_FORGET.equals(type)) && !registered) {
            return fail("该手机号未注册");
        }
        state.sendCode(mobile, type);
        return ok("验证码已发送");
    }

    /** register: mobile, password, code, invitationCode (optional), passwordConfirm. */
    private JSONObject register(StubServer.Request r) {
        String mobile = r.param("mobile");
        String password = r.param("password");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        if (state.userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        String refused = checkNewPassword(password, r.param("passwordConfirm"));
        if (refused != null) {
            return fail(refused);
        }
        State.User inviter = null;
        if (!r.param("invitationCode").isEmpty()) {
            inviter = state.userByInvitationCode(r.param("invitationCode"));
            if (inviter == null) {
                return fail("邀请码不存在");
            }
        }
        if (!state.checkCode(mobile, CODE_REGISTER, r.param("code"), true)) {
            return fail("验证码错误");
        }
        State.User user = state.newUser();
        user.mobile = mobile;
        user.password = password;
        user.nickname = defaultNickname(mobile);
        user.inviterId = inviter == null ? 0 : inviter.id;
        return loggedIn(user, "注册成功");
    }

    /** forgetPassword: mobile, code, password, passwordConfirm. */
    private JSONObject forgetPassword(StubServer.Request r) {
        String mobile = r.param("mobile");
        String password = r.param("password");
        State.User user = state.userByMobile(mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        String refused = checkNewPassword(password, r.param("passwordConfirm"));
        if (refused != null) {
            return fail(refused);
        }
        if (!state.checkCode(mobile, CODE_FORGET, r.param("code"), true)) {
            return fail("验证码错误");
        }
        user.password = password;
        return ok("密码重置成功，请重新登录");
    }

    // ---- WeChat login and mobile binding ----

    /**
     * wxAppLogin (OkHttp, https://api.example/app/wxAppLogin) and wxAppLoginRedirect: code from
     * WeChat's authorise step. A WeChat identity seen for the first time becomes a new user with no
     * mobile (ui_phone ""), which the app then binds.
     */
    private JSONObject wxAppLogin(StubServer.Request r) {
        String unionId = state.takeWxCode(r.param("code"));
        if (unionId == null) {
            return fail("微信授权失败，请重试");
        }
        State.User user = state.userByUnionId(unionId);
        if (user == null) {
            user = state.newUser();
            user.unionId = unionId;
            user.openId = "o" + unionId;
            user.nickname = "微信用户" + user.id;
        }
        return loggedIn(user, "登录成功");
    }

    /**
     * server/searchMobileRepeat: mobile. "0" not registered (bind it); "-5" registered without
     * WeChat (ask, then bind the WeChat to it); "-6" already bound to a WeChat.
     */
    private JSONObject searchMobileRepeat(StubServer.Request r) {
        String mobile = r.param("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        State.User user = state.userByMobile(mobile);
        if (user == null) {
            return ok("该手机号可以绑定");
        }
        if (user.unionId.isEmpty()) {
            return fail("-5", "该手机号已注册，是否将当前微信绑定到该账号？");
        }
        return fail("-6", "该手机号已绑定其他微信");
    }

    /**
     * wxBindMobile: unionId, mobile, code (sendCode type 3), password, passwordConfirm,
     * invitationCode (optional). Binds the mobile to the WeChat user; when the mobile already has
     * an account without WeChat, the WeChat moves onto that account and the WeChat-only user goes
     * (its tokens follow). The password becomes the account's login password.
     */
    private JSONObject wxBindMobile(StubServer.Request r) {
        State.User wxUser = state.userByUnionId(r.param("unionId"));
        if (wxUser == null) {
            return fail("微信授权已失效，请重新登录");
        }
        String mobile = r.param("mobile");
        String password = r.param("password");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        if (!wxUser.mobile.isEmpty()) {
            return fail("该微信已绑定手机号");
        }
        State.User owner = state.userByMobile(mobile);
        if (owner != null && !owner.unionId.isEmpty()) {
            return fail("-6", "该手机号已绑定其他微信");
        }
        String refused = checkNewPassword(password, r.param("passwordConfirm"));
        if (refused != null) {
            return fail(refused);
        }
        State.User inviter = null;
        if (!r.param("invitationCode").isEmpty()) {
            inviter = state.userByInvitationCode(r.param("invitationCode"));
            if (inviter == null || inviter == wxUser || inviter == owner) {
                return fail("邀请码不存在");
            }
        }
        if (!state.checkCode(mobile, CODE_BIND, r.param("code"), true)) {
            return fail("验证码错误");
        }
        State.User target = owner == null ? wxUser : owner;
        if (owner != null) {
            owner.unionId = wxUser.unionId;
            owner.openId = wxUser.openId;
            state.users.remove(wxUser.id);
            for (Map.Entry<String, Integer> token : state.tokens.entrySet()) {
                if (token.getValue() == wxUser.id) {
                    token.setValue(owner.id);
                }
            }
        } else {
            wxUser.mobile = mobile;
        }
        target.password = password;
        if (inviter != null && target.inviterId == 0) {
            target.inviterId = inviter.id;
        }
        return ok("绑定成功");
    }

    /**
     * gameRegister: invitationCode (the inviter's code, optional), mobile. Logs the mobile's user
     * in; a mobile not yet registered becomes a new user (no password) first.
     */
    private JSONObject gameRegister(StubServer.Request r) {
        String mobile = r.param("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        State.User user = state.userByMobile(mobile);
        if (user != null) {
            return loggedIn(user, "登录成功");
        }
        State.User inviter = state.userByInvitationCode(r.param("invitationCode"));
        user = state.newUser();
        user.mobile = mobile;
        user.nickname = defaultNickname(mobile);
        user.inviterId = inviter == null ? 0 : inviter.id;
        return loggedIn(user, "注册成功");
    }

    // ---- session ----

    /** exit (GET): ends the session named by ui_token (query or form) or the session cookie. */
    private JSONObject exit(StubServer.Request r) {
        if (!r.token().isEmpty()) {
            state.logout(r.token());
        }
        if (!r.cookie(SESSION_COOKIE).isEmpty()) {
            state.logout(r.cookie(SESSION_COOKIE));
        }
        return ok("退出成功");
    }

    /** server/searchUserInfo: ui_token. */
    private JSONObject searchUserInfo(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        return ok("查询成功", userData(user, r.token()));
    }

    /** basic/gameShare: ui_token. Reports a share made from the game. */
    private JSONObject gameShare(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        user.shareCount++;
        return ok("分享成功");
    }

    // ---- text pages ----

    /** ApiBasicInfo/typeinfo: bi_type. Every text of that type (BasicInfoBean.data). */
    private JSONObject typeinfo(StubServer.Request r) {
        int type = r.intParam("bi_type", -1);
        JSONArray list = new JSONArray();
        for (State.Text text : state.texts) {
            if (text.type == type) {
                list.add(textData(text));
            }
        }
        return ok("查询成功", list);
    }

    /** basic/basicInfo: bi_type. The text of that type (BaseWebContentBean.data). */
    private JSONObject basicInfo(StubServer.Request r) {
        int type = r.intParam("bi_type", -1);
        for (State.Text text : state.texts) {
            if (text.type == type) {
                return ok("查询成功", textData(text));
            }
        }
        return fail("内容不存在");
    }

    /** server/searchNotice: noticeId. One notice with its content (NoticeTxtBean.data). */
    private JSONObject searchNotice(StubServer.Request r) {
        int id = r.intParam("noticeId", -1);
        for (State.Notice notice : state.notices) {
            if (notice.id == id) {
                JSONObject data = obj();
                data.put("id", notice.id);
                data.put("title", notice.title);
                data.put("content", notice.content);
                data.put("createtime", notice.createTime);
                return ok("查询成功", data);
            }
        }
        return fail("公告不存在");
    }

    private static JSONObject textData(State.Text text) {
        JSONObject data = obj();
        data.put("bi_id", text.id);
        data.put("bi_type", text.type);
        data.put("bi_content", text.content);
        data.put("bi_addtime", text.addTime);
        return data;
    }

    // ---- helpers ----

    /**
     * A logged-in answer (UserInfoBean): a new token in data.ui_token and in the session cookie.
     */
    private JSONObject loggedIn(State.User user, String msg) {
        String token = state.login(user);
        server.setResponseHeader("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/");
        return ok(msg, userData(user, token));
    }

    /**
     * UserInfoBean.data: amounts in fen as integer strings, except ui_money, which the balance
     * screen shows as it is followed by 元 (yuan with two decimals). The counters come from the
     * areas' userInfoFillers; "0" when no area fills them.
     */
    JSONObject userData(State.User user, String token) {
        JSONObject data = obj();
        data.put("ui_id", String.valueOf(user.id));
        data.put("ui_token", token);
        data.put("ui_phone", user.mobile);
        data.put("ui_nickname", user.nickname);
        data.put("ui_headurl", user.headUrl);
        data.put("ui_invitation_code", user.invitationCode);
        data.put("ui_money", State.yuan(user.money));
        data.put("incomeMoney", String.valueOf(user.income));
        data.put("ui_integral", String.valueOf(user.integral));
        data.put("ui_wool", String.valueOf(user.wool));
        data.put("ui_lamb_coupon", String.valueOf(user.lambCoupon));
        data.put("ui_Fruit", String.valueOf(user.fruit));
        data.put("ui_withdraw_alis", user.withdrawAli);
        data.put("ui_withdraw_wx", user.withdrawWx);
        data.put("ui_wx_union_id", user.unionId);
        data.put("ui_isWXLogin", user.unionId.isEmpty() ? "0" : "1");
        data.put("waitForPayNum", "0");
        data.put("waitForDeliveryNum", "0");
        data.put("waitForReceivedNum", "0");
        data.put("waitForCommendNum", "0");
        data.put("refundNum", "0");
        data.put("shopCartNum", "0");
        for (BiConsumer<State.User, JSONObject> filler : state.userInfoFillers) {
            filler.accept(user, data);
        }
        return data;
    }

    /** The reason a new password is refused, or null. */
    private static String checkNewPassword(String password, String confirm) {
        if (password.length() < 6 || password.length() > 18) {
            return "请输入6-18位密码";
        }
        if (!password.equals(confirm)) {
            return "两次输入密码不一致";
        }
        return null;
    }

    static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    private static String defaultNickname(String mobile) {
        return "用户" + mobile.substring(mobile.length() - 4);
    }
}
