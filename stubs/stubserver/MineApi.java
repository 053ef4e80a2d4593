/*
 * Stands in for the backend server's "mine" paths: the profile (nickname, avatar upload at
 * https://api.app.example/common/upload, WeChat binding), the delivery addresses and the area tree
 * (AddressBook), and the account-safety changes (login password, mobile, withdrawal password,
 * account cancellation) and the licence photos.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.authFail;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class MineApi implements StubServer.Area {

    /** sendCode types the account-safety screens use. */
    static final String CODE_NEW_MOBILE = "3";
    static final String CODE_NEW_MOBILE_OLD_SCREEN = "1";
    static final String CODE_OWN_MOBILE = "4";

    /** Where uploaded pictures are served from (GlideUtil.UPLOAD_BASE_URL). */
    static final String UPLOAD_BASE_URL = "http://images.example/profile/upload/";

    /** This area's own state: uploaded files' owners and WeChat identities waiting to be bound. */
    public static class Store {
        /** file name (under UPLOAD_BASE_URL) -> the user who uploaded it */
        public final Map<String, Integer> uploads = new HashMap<>();
        /** user id -> the WeChat identity searchUnionIdRepeat found for that user: unionId, openId */
        public final Map<Integer, String[]> pendingWx = new HashMap<>();
        /** The licence photos of public/getPhoto (file names under UPLOAD_BASE_URL). */
        public String license = "qualification/license.jpg";
        public String businessLicense = "qualification/business_license.jpg";
    }

    private State state;
    private Store store;
    private AddressBook book;

    @Override
    public void register(StubServer server) {
        this.state = server.state();
        this.store = state.part(Store.class);
        this.book = state.part(AddressBook.class);
        server.route("server/modifyUserInfo", this::modifyUserInfo);
        server.route("common/upload", this::upload);
        server.route("server/searchUnionIdRepeat", this::searchUnionIdRepeat);
        server.route("server/doUnionId", this::doUnionId);
        server.route("address/findAddress", this::findAddress);
        server.route("address/addAddress", this::addAddress);
        server.route("address/editAddress", this::editAddress);
        server.route("address/deleteAddress", this::deleteAddress);
        server.route("basic/getAreas", this::getAreas);
        server.route("server/modifyLoginPwd", this::modifyLoginPwd);
        server.route("server/modifyUserPhone", this::modifyUserPhone);
        server.route("server/modifyApplyWithdrawPwd", this::modifyApplyWithdrawPwd);
        server.route("server/modifyUserState", this::modifyUserState);
        server.route("public/getPhoto", this::getPhoto);
    }

    /** The user of a request: ui_token, or USER_TOKEN as some screens name it. */
    static State.User user(State state, StubServer.Request r) {
        String token = r.token().isEmpty() ? r.param("USER_TOKEN") : r.token();
        return state.userByToken(token);
    }

    // ---- profile ----

    /**
     * server/modifyUserInfo: ui_token (or USER_TOKEN) and one change: type "1" uiNickname, type "2"
     * uiHeadurl (a file name from common/upload), or uiPhone with code (sendCode type 1 sent to
     * that mobile).
     */
    private JSONObject modifyUserInfo(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        String type = r.param("type");
        if ("1".equals(type)) {
            String nickname = r.param("uiNickname");
            if (nickname.isEmpty()) {
                return fail("请输入昵称");
            }
            if (nickname.length() > 7) {
                return fail("昵称最多7个字");
            }
            user.nickname = nickname;
            return ok("修改成功");
        }
        if ("2".equals(type)) {
            String fileName = r.param("uiHeadurl");
            Integer owner = store.uploads.get(fileName);
            if (owner == null || owner != user.id) {
                return fail("头像上传失败，请重新上传");
            }
            user.headUrl = fileName;
            return ok("修改成功");
        }
        if (r.has("uiPhone")) {
            String refused = changeMobile(user, r.param("uiPhone"), CODE_NEW_MOBILE_OLD_SCREEN, r.param("code"));
            return refused == null ? ok("手机号修改成功") : fail(refused);
        }
        return fail("修改类型错误");
    }

    /**
     * common/upload (multipart): file, ui_token. Keeps the file; answers at the top level (UploadBean)
     * the file name under the upload folder and its full url.
     */
    private JSONObject upload(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        List<StubServer.Part> parts = r.parts("file");
        if (parts.isEmpty() || parts.get(0).data.length == 0) {
            return fail("请选择图片");
        }
        String fileName = "avatar/" + user.id + "_" + state.nextId("upload", 1) + ".jpg";
        store.uploads.put(fileName, user.id);
        JSONObject answer = ok("上传成功");
        answer.put("url", UPLOAD_BASE_URL + fileName);
        answer.put("fileName", fileName);
        return answer;
    }

    /**
     * server/searchUnionIdRepeat: code (WeChat's authorisation code); the user comes from the
     * session cookie or ui_token. "0" with data {uiWxUnionId, openId}: free to bind; "-5" the user
     * has another WeChat bound (binding switches it); "-6" the WeChat belongs to another account.
     */
    private JSONObject searchUnionIdRepeat(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            user = state.userByToken(r.cookie(AccountApi.SESSION_COOKIE));
        }
        if (user == null) {
            return authFail();
        }
        String unionId = state.takeWxCode(r.param("code"));
        if (unionId == null) {
            return fail("微信授权失败，请重试");
        }
        State.User owner = state.userByUnionId(unionId);
        if (owner != null && owner != user) {
            return fail("-6", "该微信已绑定其他账号");
        }
        String openId = owner != null ? owner.openId : "o" + unionId;
        store.pendingWx.put(user.id, new String[]{unionId, openId});
        JSONObject data = obj();
        data.put("uiWxUnionId", unionId);
        data.put("openId", openId);
        if (!user.unionId.isEmpty() && !user.unionId.equals(unionId)) {
            return StubServer.fail("-5", "当前账号已绑定其他微信，是否切换为该微信？").fluentPut("data", data);
        }
        return ok("查询成功", data);
    }

    /** server/doUnionId: ui_token, uiWxUnionId, openId (as searchUnionIdRepeat gave them). */
    private JSONObject doUnionId(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        String[] pending = store.pendingWx.get(user.id);
        if (pending == null || !pending[0].equals(r.param("uiWxUnionId"))) {
            return fail("微信授权已失效，请重新授权");
        }
        State.User owner = state.userByUnionId(pending[0]);
        if (owner != null && owner != user) {
            return fail("-6", "该微信已绑定其他账号");
        }
        store.pendingWx.remove(user.id);
        user.unionId = pending[0];
        user.openId = r.param("openId").isEmpty() ? pending[1] : r.param("openId");
        return ok("绑定成功");
    }

    // ---- addresses ----

    /** address/findAddress: ui_token. The default address first (AddressListBean.data). */
    private JSONObject findAddress(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        JSONArray list = new JSONArray();
        for (AddressBook.Address address : book.addresses(user.id)) {
            JSONObject row = obj();
            row.put("ua_id", address.id);
            row.put("ua_name", address.name);
            row.put("ua_phone", address.phone);
            row.put("pname", address.province);
            row.put("cname", address.city);
            row.put("aname", address.area);
            row.put("ua_address_detail", address.detail);
            row.put("ua_area_id", address.areaId);
            row.put("ua_default", address.isDefault ? "0" : "1");
            list.add(row);
        }
        return ok("查询成功", list);
    }

    /**
     * address/addAddress: ui_token, uaName, uaPhone, uaAreaId (a district), uaAddressDetail,
     * uaDefault ("0" default, "1" not).
     */
    private JSONObject addAddress(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        String refused = checkAddress(r);
        if (refused != null) {
            return fail(refused);
        }
        book.add(user.id, r.param("uaName"), r.param("uaPhone"), book.district(r.intParam("uaAreaId", 0)),
                r.param("uaAddressDetail"), "0".equals(r.param("uaDefault")));
        return ok("添加成功");
    }

    /** address/editAddress: the fields of addAddress and uaId. */
    private JSONObject editAddress(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        AddressBook.Address address = book.find(user.id, r.intParam("uaId", -1));
        if (address == null) {
            return fail("地址不存在");
        }
        String refused = checkAddress(r);
        if (refused != null) {
            return fail(refused);
        }
        book.edit(address, r.param("uaName"), r.param("uaPhone"), book.district(r.intParam("uaAreaId", 0)),
                r.param("uaAddressDetail"), "0".equals(r.param("uaDefault")));
        return ok("修改成功");
    }

    /** address/deleteAddress: ui_token, uaId. */
    private JSONObject deleteAddress(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        AddressBook.Address address = book.find(user.id, r.intParam("uaId", -1));
        if (address == null) {
            return fail("地址不存在");
        }
        book.delete(address);
        return ok("删除成功");
    }

    /** The reason an address form is refused, or null. */
    private String checkAddress(StubServer.Request r) {
        if (r.param("uaName").isEmpty()) {
            return "请输入收货人姓名";
        }
        if (!AccountApi.isMobile(r.param("uaPhone"))) {
            return "请输入正确的手机号";
        }
        if (book.district(r.intParam("uaAreaId", 0)) == null) {
            return "请选择所在地区";
        }
        if (r.param("uaAddressDetail").isEmpty()) {
            return "请输入详细地址";
        }
        return null;
    }

    /**
     * basic/getAreas: pId, 0 for the whole tree. The areas under pId, each with its children
     * (AreaSelectBean.data: id, name, children).
     */
    private JSONObject getAreas(StubServer.Request r) {
        int parentId = r.intParam("pId", 0);
        List<AddressBook.Area> areas;
        if (parentId == 0) {
            areas = book.provinces;
        } else {
            AddressBook.Area parent = book.area(parentId);
            if (parent == null) {
                return fail("地区不存在");
            }
            areas = parent.children;
        }
        return ok("查询成功", areaTree(areas));
    }

    private static JSONArray areaTree(List<AddressBook.Area> areas) {
        JSONArray list = new JSONArray();
        for (AddressBook.Area area : areas) {
            JSONObject node = obj();
            node.put("id", area.id);
            node.put("name", area.name);
            node.put("children", areaTree(area.children));
            list.add(node);
        }
        return list;
    }

    // ---- account safety ----

    /** server/modifyLoginPwd: uiPassword (the current one), ui_token, uiNewPassword, uiNewPasswordOther. */
    private JSONObject modifyLoginPwd(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        if (user.password.isEmpty() || !user.password.equals(r.param("uiPassword"))) {
            return fail("原登录密码错误");
        }
        String password = r.param("uiNewPassword");
        if (password.length() < 6 || password.length() > 18) {
            return fail("请输入6-18位密码");
        }
        if (!password.equals(r.param("uiNewPasswordOther"))) {
            return fail("两次输入密码不一致");
        }
        user.password = password;
        return ok("密码修改成功");
    }

    /**
     * server/modifyUserPhone: uiPhone (the new mobile), ui_token, code (sendCode type 3 sent to the
     * new mobile), uiPassword (the login password).
     */
    private JSONObject modifyUserPhone(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        if (user.password.isEmpty() || !user.password.equals(r.param("uiPassword"))) {
            return fail("登录密码错误");
        }
        String refused = changeMobile(user, r.param("uiPhone"), CODE_NEW_MOBILE, r.param("code"));
        return refused == null ? ok("手机号修改成功") : fail(refused);
    }

    /** Moves the user to a new mobile when the code sent to it matches; the reason it can't, or null. */
    private String changeMobile(State.User user, String mobile, String codeType, String code) {
        if (!AccountApi.isMobile(mobile)) {
            return "请输入正确的手机号";
        }
        if (mobile.equals(user.mobile)) {
            return "新手机号不能与当前手机号相同";
        }
        if (state.userByMobile(mobile) != null) {
            return "该手机号已注册";
        }
        if (!state.checkCode(mobile, codeType, code, true)) {
            return "验证码错误";
        }
        user.mobile = mobile;
        return null;
    }

    /**
     * server/modifyApplyWithdrawPwd: uiPassword (the login password), payPassword (6 digits),
     * ui_token, payPasswordOther.
     */
    private JSONObject modifyApplyWithdrawPwd(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        if (user.password.isEmpty() || !user.password.equals(r.param("uiPassword"))) {
            return fail("登录密码错误");
        }
        String payPassword = r.param("payPassword");
        if (!payPassword.matches("\\d{6}")) {
            return fail("请输入6位数字提现密码");
        }
        if (!payPassword.equals(r.param("payPasswordOther"))) {
            return fail("两次输入密码不一致");
        }
        user.payPassword = payPassword;
        return ok("提现密码设置成功");
    }

    /**
     * server/modifyUserState: code (sendCode type 4 sent to the user's own mobile), ui_token. Cancels
     * the account: every session ends and login refuses it from then on.
     */
    private JSONObject modifyUserState(StubServer.Request r) {
        State.User user = user(state, r);
        if (user == null) {
            return authFail();
        }
        if (user.mobile.isEmpty() || !state.checkCode(user.mobile, CODE_OWN_MOBILE, r.param("code"), true)) {
            return fail("验证码错误");
        }
        user.cancelled = true;
        state.tokens.values().removeIf(id -> id == user.id);
        return ok("账号已注销");
    }

    /** public/getPhoto: the licence photos (GetQualification.data). */
    private JSONObject getPhoto(StubServer.Request r) {
        JSONObject data = obj();
        data.put("pId", "1");
        data.put("pLicense", store.license);
        data.put("pBusinessLicense", store.businessLicense);
        return ok("查询成功", data);
    }
}
