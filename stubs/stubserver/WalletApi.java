/*
 * Stands in for the backend server's wallet paths: the ledgers of points, wool, lamb coupons,
 * fruit coupons and balance (IntegralActivity, BanlanceActivity), the distribution centre
 * (searchDistributionInfo, reached through OkHttpUtils at https://shop.example/app/...), invited
 * users, earnings, withdrawal methods and withdrawals. The state is in Wallet and State.User.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.PAGE_SIZE;
import static stubserver.StubServer.authFail;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.totalPages;

public class WalletApi implements StubServer.Area {

    private State state;
    private Wallet wallet;

    @Override
    public void register(StubServer server) {
        this.state = server.state();
        this.wallet = state.part(Wallet.class);
        wallet.seed(state);
        server.route("server/searchIntegralList", this::searchIntegralList);
        server.route("service/usermoneychange/mySurplus", this::mySurplus);
        server.route("server/searchDistributionInfo", this::searchDistributionInfo);
        server.route("server/searchCustomerInfo", this::searchCustomerInfo);
        server.route("server/searchProfitDetail", this::searchProfitDetail);
        server.route("service/apiuserrelation/relationinfo", this::relationinfo);
        server.route("withdraw/applyWithdrawForWx", this::applyWithdraw);
        server.route("server/searchWithdrawIdInfo", this::searchWithdrawIdInfo);
        server.route("service/public/updateWithdrawMethod", this::updateWithdrawMethod);
    }

    // ---- ledgers ----

    /**
     * server/searchIntegralList: ui_token, pageNum (from 1), uimcMode "0" income / "1" expense,
     * uimcType "0" points, "1" balance, "2" wool, "3" lamb coupons, "4" fruit coupons.
     * IntegralListBean.data: totalPage, rows [{uimcExplain, uimcTime, uimcMoney}]; amounts are
     * counts, the balance in yuan.
     */
    private JSONObject searchIntegralList(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        String kind = r.param("uimcType");
        if (!kind.matches("[0-4]")) {
            return fail("明细类型错误");
        }
        List<Wallet.Entry> entries = wallet.entries(user.id, kind, !"1".equals(r.param("uimcMode")));
        JSONArray rows = new JSONArray();
        for (Wallet.Entry entry : page(entries, r.intParam("pageNum", 1), PAGE_SIZE)) {
            JSONObject row = obj();
            row.put("uimcExplain", entry.explain);
            row.put("uimcTime", entry.time);
            row.put("uimcMoney", Wallet.MONEY.equals(kind) ? State.yuan(entry.amount) : String.valueOf(entry.amount));
            rows.add(row);
        }
        JSONObject data = obj();
        data.put("total", entries.size());
        data.put("totalPage", totalPages(entries.size(), PAGE_SIZE));
        data.put("rows", rows);
        return ok("查询成功", data);
    }

    /**
     * service/usermoneychange/mySurplus: ui_token, curr (page from 1), uimc_mode 0 income / 1
     * expense. MoneyListBean.data: sum (that direction's total), ui_money, list; yuan texts.
     */
    private JSONObject mySurplus(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        boolean income = !"1".equals(r.param("uimc_mode"));
        List<Wallet.Entry> entries = wallet.entries(user.id, Wallet.MONEY, income);
        long sum = 0;
        for (Wallet.Entry entry : entries) {
            sum += entry.amount;
        }
        JSONArray list = new JSONArray();
        for (Wallet.Entry entry : page(entries, r.intParam("curr", 1), PAGE_SIZE)) {
            JSONObject row = obj();
            row.put("uimc_id", String.valueOf(entry.id));
            row.put("uimc_mode", entry.income ? "Y" : "N");
            row.put("uimc_source", entry.source);
            row.put("uimc_explain", entry.explain);
            row.put("uimc_money", State.yuan(entry.amount));
            row.put("uimc_time", entry.time);
            list.add(row);
        }
        JSONObject data = obj();
        data.put("sum", State.yuan(sum));
        data.put("ui_money", State.yuan(user.money));
        data.put("list", list);
        return ok("查询成功", data);
    }

    // ---- distribution ----

    /**
     * server/searchDistributionInfo: ui_token. DistributonBean.data: incomeAll (all rebates
     * earned, pending included), incomeLastDay, uiMoney, expectedEarnings (pending) and
     * disparityMoney in fen; invitation counts; isShare "0" when qualified; isHaveWidPwd "1" when
     * no withdrawal password is set; uiWithdrawFirst "0" before the first withdrawal and the two
     * least amounts.
     */
    private JSONObject searchDistributionInfo(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            user = state.userByToken(r.cookie(AccountApi.SESSION_COOKIE));
        }
        if (user == null) {
            return authFail();
        }
        String yesterday = LocalDate.now().minusDays(1).toString();
        long incomeLastDay = 0;
        for (Wallet.Earning earning : wallet.earnings(user.id)) {
            if (earning.time.startsWith(yesterday)) {
                incomeLastDay += earning.amount;
            }
        }
        List<State.User> direct = Wallet.direct(state, user.id);
        List<State.User> indirect = Wallet.indirect(state, user.id);
        int newLastDay = 0;
        List<State.User> all = new ArrayList<>(direct);
        all.addAll(indirect);
        for (State.User invited : all) {
            if (invited.createTime.startsWith(yesterday)) {
                newLastDay++;
            }
        }
        long disparity = Math.max(0, Wallet.SHARE_THRESHOLD - wallet.spent(user.id));
        JSONObject data = obj();
        data.put("incomeAll", String.valueOf(user.income));
        data.put("incomeLastDay", String.valueOf(incomeLastDay));
        data.put("newUserLastDay", String.valueOf(newLastDay));
        data.put("uiMoney", String.valueOf(user.money));
        data.put("invitationAll", String.valueOf(all.size()));
        data.put("invitationCost", String.valueOf(direct.size()));
        data.put("invitationNext", String.valueOf(indirect.size()));
        data.put("invitationOrderAll", String.valueOf(wallet.promotedOrders(user.id)));
        data.put("expectedEarnings", String.valueOf(wallet.pending(user.id)));
        data.put("isShare", disparity == 0 ? "0" : "1");
        data.put("disparityMoney", String.valueOf(disparity));
        data.put("isHaveWidPwd", user.payPassword.isEmpty() ? "1" : "0");
        data.put("uiWithdrawFirst", wallet.hasWithdrawn(user.id) ? "1" : "0");
        data.put("withdrawFirstMoney", String.valueOf(Wallet.FIRST_WITHDRAW_MIN));
        data.put("withdrawOtherMoney", String.valueOf(Wallet.WITHDRAW_MIN));
        return ok("查询成功", data);
    }

    /**
     * server/searchCustomerInfo: ui_token, type "0" everyone invited (directly or by an invited
     * user) / "1" direct customers, pageNum. InvitedUserBean.data: totalPage, rows [{uiNickname,
     * uiHeadurl, urAddtime}].
     */
    private JSONObject searchCustomerInfo(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        List<State.User> users = Wallet.direct(state, user.id);
        if (!"1".equals(r.param("type"))) {
            users.addAll(Wallet.indirect(state, user.id));
            users.sort((a, b) -> b.createTime.equals(a.createTime) ? b.id - a.id : b.createTime.compareTo(a.createTime));
        }
        JSONArray rows = new JSONArray();
        for (State.User invited : page(users, r.intParam("pageNum", 1), PAGE_SIZE)) {
            JSONObject row = obj();
            row.put("uiNickname", invited.nickname);
            row.put("uiHeadurl", invited.headUrl);
            row.put("urAddtime", invited.createTime);
            rows.add(row);
        }
        JSONObject data = obj();
        data.put("total", users.size());
        data.put("totalPage", totalPages(users.size(), PAGE_SIZE));
        data.put("rows", rows);
        return ok("查询成功", data);
    }

    /**
     * server/searchProfitDetail: ui_token, pageNum (from 1). The rebates per day, newest first, a
     * page at a time (ProfitDetailBean.data: totalPage, rows [{totalEarningCreateDate,
     * totalEarningMoney in fen}]).
     */
    private JSONObject searchProfitDetail(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        Map<String, Long> perDay = new LinkedHashMap<>();
        for (Wallet.Earning earning : wallet.earnings(user.id)) {
            String day = earning.time.substring(0, 10);
            Long sum = perDay.get(day);
            perDay.put(day, (sum == null ? 0 : sum) + earning.amount);
        }
        List<String> days = new ArrayList<>(perDay.keySet());
        days.sort((a, b) -> b.compareTo(a));
        JSONArray rows = new JSONArray();
        for (String day : page(days, r.intParam("pageNum", 1), PAGE_SIZE)) {
            JSONObject row = obj();
            row.put("totalEarningCreateDate", day);
            row.put("totalEarningMoney", String.valueOf(perDay.get(day)));
            rows.add(row);
        }
        JSONObject data = obj();
        data.put("totalPage", totalPages(days.size(), PAGE_SIZE));
        data.put("rows", rows);
        return ok("查询成功", data);
    }

    /** service/apiuserrelation/relationinfo: ui_token. The directly invited users (InvitationListBean.data). */
    private JSONObject relationinfo(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        JSONArray list = new JSONArray();
        for (State.User invited : Wallet.direct(state, user.id)) {
            JSONObject row = obj();
            row.put("ui_id", String.valueOf(invited.id));
            row.put("nickname", invited.nickname);
            row.put("headurl", invited.headUrl);
            list.add(row);
        }
        return ok("查询成功", list);
    }

    // ---- withdrawals ----

    /**
     * withdraw/applyWithdrawForWx: ui_token, payPassword, wiMoney (yuan, up to two decimals), type
     * "1" WeChat / "2" Alipay. Needs the withdrawal password, an account of that kind, at least the
     * least amount (the first withdrawal's or the later one's) and no more than the balance; the
     * amount leaves the balance at once.
     */
    private JSONObject applyWithdraw(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        if (user.payPassword.isEmpty()) {
            return fail("请先设置提现密码");
        }
        if (!user.payPassword.equals(r.param("payPassword"))) {
            return fail("提现密码错误");
        }
        String type = r.param("type");
        String account;
        if ("1".equals(type)) {
            account = user.withdrawWx;
        } else if ("2".equals(type)) {
            account = user.withdrawAli;
        } else {
            return fail("请选择提现方式");
        }
        if (account.isEmpty()) {
            return fail("1".equals(type) ? "请先绑定微信提现账号" : "请先绑定支付宝提现账号");
        }
        long amount = fen(r.param("wiMoney"));
        if (amount <= 0) {
            return fail("请输入正确的提现金额");
        }
        long least = wallet.hasWithdrawn(user.id) ? Wallet.WITHDRAW_MIN : Wallet.FIRST_WITHDRAW_MIN;
        if (amount < least) {
            return fail("本次最低提现金额" + State.yuan(least) + "元");
        }
        if (amount > user.money) {
            return fail("可提现余额不足");
        }
        wallet.withdraw(user, type, account, amount);
        return ok("提现申请已提交，请等待审核");
    }

    /** server/searchWithdrawIdInfo: ui_token. WithdrawBean.data: isHaveWx, isHaveAliPay, "1" bound / "2" none. */
    private JSONObject searchWithdrawIdInfo(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        JSONObject data = obj();
        data.put("isHaveWx", user.withdrawWx.isEmpty() ? "2" : "1");
        data.put("isHaveAliPay", user.withdrawAli.isEmpty() ? "2" : "1");
        return ok("查询成功", data);
    }

    /**
     * service/public/updateWithdrawMethod: USER_TOKEN (or ui_token) and ui_withdraw_wx (the WeChat
     * account) or ui_withdraw_alis (the Alipay account).
     */
    private JSONObject updateWithdrawMethod(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        if (r.has("ui_withdraw_wx")) {
            if (r.param("ui_withdraw_wx").isEmpty()) {
                return fail("请输入微信账号");
            }
            user.withdrawWx = r.param("ui_withdraw_wx");
            return ok("微信提现账号绑定成功");
        }
        if (r.has("ui_withdraw_alis")) {
            if (r.param("ui_withdraw_alis").isEmpty()) {
                return fail("请输入支付宝账号");
            }
            user.withdrawAli = r.param("ui_withdraw_alis");
            return ok("支付宝提现账号绑定成功");
        }
        return fail("请输入提现账号");
    }

    // ---- helpers ----

    /** Yuan text with at most two decimals as fen; -1 when it is not such an amount. */
    static long fen(String yuan) {
        try {
            BigDecimal amount = new BigDecimal(yuan);
            if (amount.scale() > 2) {
                return -1;
            }
            return amount.movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

}
