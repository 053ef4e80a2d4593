/*
 * Exercises the seed user's ledgers, balance records, distribution centre, invitations and
 * withdrawals against the stub server's Wallet. Tests move through screens as a user would: mine()
 * logs in, launches the app and clicks the fourth tab; open() clicks an entry and creates the
 * activity it started; back() returns a finished child's result to its parent. State is changed
 * through the user and wallet fields, which point at the server's own objects, before mine() so
 * that the screens load it, and assertions read those same objects afterwards. rows() and sized()
 * force a layout, so RecyclerView binds rows that would otherwise never be laid out.
 */
package com.lanvaren.luckysheep.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.account.ApplyResultActivity;
import com.lanvaren.luckysheep.ui.account.BanlanceActivity;
import com.lanvaren.luckysheep.ui.account.BindALiActivity;
import com.lanvaren.luckysheep.ui.account.BindWeChatActivity;
import com.lanvaren.luckysheep.ui.account.ExchangeWithdrawalActivity;
import com.lanvaren.luckysheep.ui.account.SelectWayActivity;
import com.lanvaren.luckysheep.ui.account.WithdrawalActivity;
import com.lanvaren.luckysheep.ui.mine.activity.DistributionCenterActivity;
import com.lanvaren.luckysheep.ui.mine.activity.IntegralActivity;
import com.lanvaren.luckysheep.ui.mine.activity.InvitationActivity;
import com.lanvaren.luckysheep.ui.mine.activity.InvitationListActivity;
import com.lanvaren.luckysheep.ui.mine.activity.InvitedUserActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineCodeActivity;
import com.lanvaren.luckysheep.ui.mine.activity.ProfitDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

import stubserver.AddressBook;
import stubserver.OrderState;
import stubserver.State;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ledgers, balance records, the distribution centre, invitations and withdrawals of the seed user
 * (13800000000: 100.00 yuan, 100 points, 50 wool, 2 mutton coupons; invited 咩咩羊, who invited
 * 喜羊羊), against the server stand-in's wallet.
 */
public class WalletTest extends AppTest {

    /**
     * The server's own user object, not a copy, so changes made here before a screen loads are
     * what the app sees, and changes the app makes are read back here; null until seedUser().
     */
    State.User user;
    Wallet wallet;

    /** The seed user as the server keeps it, and the server's ledgers. */
    private void seedUser() {
        user = server.state().userByMobile("13800000000");
        wallet = server.state().part(Wallet.class);
    }

    /** Logs in, starts the app and opens the mine tab. */
    private Activity mine() throws Exception {
        // Tests that already seeded and changed the user keep the same references; the others are
        // seeded here.
        if (user == null) {
            seedUser();
        }
        logIn("13800000000", "123456");
        Activity main = launch();
        // The first child of the tab layout holds the tab views; index 3 is the mine tab, and it
        // counts as loaded once the nickname 小绵羊 shows.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(3).performClick());
        waitFor("the mine tab", () -> text(root(main), "小绵羊") != null);
        return main;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Clicks an entry of a screen and creates the screen it opened. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(root(from), id);
        return next(from, type);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void back(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        // The child's result code and data go to the parent's onActivityResult; idling the main
        // looper then runs whatever the parent posted in response.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The texts of a list's rows, laid out tall enough to show them all. */
    private static String rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // An exact 1080 by 20000 size lays out and binds every row the tests create, so screen()
        // sees all of their texts; a hidden list, as with the empty view, gives "".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.isShown() ? screen(list) : "";
    }

    private static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Counts what the adapter holds whether or not rows are laid out; with no adapter set, the
        // count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tab(Activity activity, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(index).performClick());
        ShadowLooper.idleMainLooper();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types a password into the PayPasswordDialog. */
    private static void enterPassword(String digits) {
        // The latest dialog must be showing and must be the withdrawal password prompt before the
        // digits are typed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(text(dialog.getWindow().getDecorView(), "请输入提现密码"));
        type(dialog.getWindow().getDecorView(), R.id.pay_password_et, digits);
    }

    /** The distribution centre from the mine tab, its figures loaded. */
    private static DistributionCenterActivity distribution(Activity main) {
        DistributionCenterActivity centre = open(main, R.id.tv_distribution, DistributionCenterActivity.class);
        // Loaded means either figure has left its initial value; a user with a 0.00 balance and no
        // invitations would keep this wait from ever ending.
        waitFor("the distribution figures", () -> !"0.00".equals(shown(centre, R.id.tv_withdraw_num))
                || !"0".equals(shown(centre, R.id.tv_cumulative_invitation)));
        return centre;
    }

    /** Picks WeChat (already set up) in SelectWayActivity. */
    private static void pickWeChat(WithdrawalActivity withdrawal) {
        SelectWayActivity way = open(withdrawal, R.id.way_rl, SelectWayActivity.class);
        // 已上传 shows only when the user already has a WeChat account set, which callers arrange
        // first.
        waitFor("the methods", () -> "已上传".equals(shown(way, R.id.weChat_tv)));
        click(root(way), R.id.weChat_rl);
        back(withdrawal, way);
        assertEquals("微信", shown(withdrawal, R.id.way_tv));
    }

    @Test
    public void ledgersShowEachBalanceWithIncomeAndExpenseRows() throws Exception {
        Activity main = mine();

        IntegralActivity points = open(main, R.id.mine_integral, IntegralActivity.class);
        // Ledger rows read as title, time and signed amount, one per line.
        waitFor("the points", () -> rows(points, R.id.recyclerView).contains("注册赠送积分\n2024-01-01 10:00:00\n+100"));
        waitFor("the points total", () -> "100积分".equals(shown(points, R.id.tv_integral)));
        assertEquals("当前积分", shown(points, R.id.tv_type));

        IntegralActivity wool = open(main, R.id.mine_wool, IntegralActivity.class);
        waitFor("the wool", () -> rows(wool, R.id.recyclerView).contains("牧场收获羊毛"));
        waitFor("the wool total", () -> "50".equals(shown(wool, R.id.tv_integral)));

        IntegralActivity coupons = open(main, R.id.mine_mutton, IntegralActivity.class);
        // The income row shows +5 and the expense tab a single -3; together they fit the total of
        // 2.
        waitFor("the coupons", () -> rows(coupons, R.id.recyclerView).contains("小羊出栏获得羊肉券\n2024-01-04 20:00:00\n+5"));
        waitFor("the coupon total", () -> "2".equals(shown(coupons, R.id.tv_integral)));
        assertTrue(coupons.findViewById(R.id.tv_repo).isShown());
        // Tab 1 is the expense side of the ledger.
        tab(coupons, 1);
        waitFor("the coupons spent", () -> rows(coupons, R.id.recyclerView).equals("羊肉券回购\n2024-01-06 11:00:00\n-3\n"));

        IntegralActivity fruit = open(main, R.id.mine_fruit, IntegralActivity.class);
        // The fruit ledger has no records, so the empty view shows and the adapter holds none.
        waitFor("no fruit", () -> fruit.findViewById(R.id.noDataTvView).isShown());
        assertEquals(0, count(fruit, R.id.recyclerView));
    }

    @Test
    public void balanceRecordsOpenFromTheWithdrawalScreen() throws Exception {
        seedUser();
        // Money is kept in hundredths: 10000 is 100.00 yuan, and -2000 leaves 8000, shown as
        // 80.00元.
        wallet.change(user, Wallet.MONEY, -2000, "提现到微信", "withdraw");
        Activity main = mine();
        WithdrawalActivity withdrawal = open(distribution(main), R.id.tv_promptly_withdraw, WithdrawalActivity.class);
        // The right-hand title entry of the withdrawal screen opens the balance records.
        BanlanceActivity balance = open(withdrawal, R.id.base_title_right, BanlanceActivity.class);

        assertEquals("80.00元", shown(balance, R.id.tv_integral));
        // The two income rows, 75.00 and 25.00, add up to the 100.00 total shown below.
        waitFor("the income", () -> rows(balance, R.id.recyclerView)
                .equals("羊肉券回购\n2024-01-06 11:00:00\n+75.00\n分销收益\n2024-01-05 12:00:00\n+25.00\n"));
        assertEquals("总收入：100.00元", shown(balance, R.id.tv_integral_type));
        tab(balance, 1);
        // The expense tab starts with the withdrawal written above and ends with its -20.00.
        waitFor("the expense", () -> rows(balance, R.id.recyclerView).startsWith("提现到微信\n"));
        assertTrue(rows(balance, R.id.recyclerView).endsWith("-20.00\n"));
        assertEquals("总支出：20.00元", shown(balance, R.id.tv_integral_type));
    }

    /** Native graphics: saving the code decodes the written picture (MediaStore.insertImage). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void distributionCentreShowsEarningsAndInvitations() throws Exception {
        seedUser();
        // Yesterday comes from the real clock, so the yesterday figures follow whatever day the
        // test runs on.
        String yesterday = LocalDate.now().minusDays(1).toString();
        State.User friend = server.state().newUser();
        friend.mobile = "13900000003";
        friend.nickname = "美羊羊";
        friend.inviterId = user.id;
        friend.createTime = yesterday + " 09:00:00";
        AddressBook book = server.state().part(AddressBook.class);
        OrderState orders = server.state().part(OrderState.class);
        // A paid order by the new invitee gives the user an estimated earning, shown below as
        // 19.95.
        orders.markPaid(orders.placeOrder(friend.id, book.add(friend.id, "美羊羊", friend.mobile,
                book.district(110105), "建国路1号", true), 1011, 5).id);
        // The earning dated here is the one the profit list shows as yesterday's +19.95, so it
        // counts as yesterday's income.
        wallet.earnings(user.id).get(0).time = yesterday + " 10:00:00";

        Activity main = mine();
        DistributionCenterActivity centre = distribution(main);
        assertEquals(user.invitationCode, centre.getIntent().getStringExtra("invitation_code"));
        // 44.95 is the earlier 25.00 earning plus the 19.95 estimate.
        assertEquals("44.95", shown(centre, R.id.tv_current_fillet));
        assertEquals("包含预估收益19.95元", shown(centre, R.id.tv_fillet_money));
        assertEquals("19.95", shown(centre, R.id.tv_last_day_income));
        assertEquals("1", shown(centre, R.id.tv_yesterday_customer));
        assertEquals("100.00", shown(centre, R.id.tv_withdraw_num));
        // Three invitations: 咩咩羊 and 美羊羊 directly, and 喜羊羊 through 咩咩羊, hence 2 direct and 1
        // indirect.
        assertEquals("3", shown(centre, R.id.tv_cumulative_invitation));
        assertEquals("2", shown(centre, R.id.tv_cumulative_customer));
        assertEquals("1", shown(centre, R.id.tv_indirect_customer));
        assertEquals("2", shown(centre, R.id.tv_extension_order));
        assertEquals("快去分享给小伙伴们赚取收益吧", shown(centre, R.id.tv_share_txt));

        InvitedUserActivity all = open(centre, R.id.ly_cumulative_invited, InvitedUserActivity.class);
        waitFor("everyone invited", () -> count(all, R.id.recyclerView) == 3);
        String invited = rows(all, R.id.recyclerView);
        // Invitees are listed newest first, so 美羊羊, invited yesterday, heads the list.
        assertTrue(invited, invited.startsWith("美羊羊\n邀请时间：" + yesterday) && invited.contains("喜羊羊") && invited.contains("咩咩羊"));
        InvitedUserActivity direct = open(centre, R.id.ly_direct_customer, InvitedUserActivity.class);
        waitFor("the direct customers", () -> count(direct, R.id.recyclerView) == 2);
        // The direct list leaves out 喜羊羊, who was invited through 咩咩羊.
        assertFalse(rows(direct, R.id.recyclerView).contains("喜羊羊"));

        ProfitDetailActivity profit = open(centre, R.id.tv_fillet_detail, ProfitDetailActivity.class);
        waitFor("the earnings", () -> rows(profit, R.id.recyclerView_profit_detail)
                .equals(yesterday + "\n+19.95\n2024-01-05\n+25.00\n"));

        // Saving the code writes to external storage, which needs this permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineCodeActivity code = open(centre, R.id.tv_mine_invitation_code, MineCodeActivity.class);
        assertEquals("邀请码: LS8888", shown(code, R.id.tv_code));
        assertTrue(((ImageView) code.findViewById(R.id.img_code)).getDrawable() instanceof BitmapDrawable);
        click(root(code), R.id.btn_save_code);
        assertEquals("二维码已放入相册", ShadowToast.getTextOfLatestToast());
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "sheepShareCode/绵羊牧场邀请码.jpg");
        assertTrue(saved.length() > 0);
        // A write that fails (a folder in the picture's place) is told as such.
        assertTrue(saved.delete() && saved.mkdir());
        click(root(code), R.id.btn_save_code);
        assertEquals("二维码保存失败", ShadowToast.getTextOfLatestToast());
        click(root(code), R.id.btn_share_code);
        assertNull("WeChat is absent: nothing opens", shadowOf(code).getNextStartedActivity());

        WithdrawalActivity withdrawal = open(centre, R.id.tv_promptly_withdraw, WithdrawalActivity.class);
        // The earning is only an estimate, so the withdrawable balance stays 100.00.
        assertEquals("可用余额:100.00", shown(withdrawal, R.id.usable_money));
    }

    @Test
    public void withdrawSetsUpTheMethodAndThePasswordFirst() throws Exception {
        Activity main = mine();
        WithdrawalActivity withdrawal = open(distribution(main), R.id.tv_promptly_withdraw, WithdrawalActivity.class);
        // The first withdrawal has a minimum of 1.00; after one withdrawal it becomes 10.00, as
        // the limits test shows.
        assertEquals("提现金额(本次最低提现金额1.00)", shown(withdrawal, R.id.tv_low_money));

        SelectWayActivity way = open(withdrawal, R.id.way_rl, SelectWayActivity.class);
        // 未上传: no WeChat account set yet, so picking WeChat opens the binding screen instead.
        waitFor("the methods", () -> "未上传".equals(shown(way, R.id.weChat_tv)));
        BindWeChatActivity bind = open(way, R.id.weChat_rl, BindWeChatActivity.class);
        type(root(bind), R.id.number_et, "sheep_wx");
        click(root(bind), R.id.confirm_bt);
        waitFor("the method saved", bind::isFinishing);
        // Result code 101 tells SelectWayActivity the account was saved, and it then shows 已上传.
        assertEquals(101, shadowOf(bind).getResultCode());
        assertEquals("sheep_wx", user.withdrawWx);
        back(way, bind);
        assertEquals("已上传", shown(way, R.id.weChat_tv));
        click(root(way), R.id.weChat_rl);
        back(withdrawal, way);
        assertEquals("微信", shown(withdrawal, R.id.way_tv));

        type(root(withdrawal), R.id.money_et, "12.345");
        // Input with three decimals is refused outright, leaving the field empty.
        assertEquals("", shown(withdrawal, R.id.money_et));
        type(root(withdrawal), R.id.money_et, "1");
        click(root(withdrawal), R.id.all_withdrawal);
        // The all-amount button replaces the typed 1 with the whole balance.
        assertEquals("100.00", shown(withdrawal, R.id.money_et));

        click(root(withdrawal), R.id.immediately_withdrawal);
        // With no withdrawal password yet, the submit button shows a toast and opens the password
        // screen instead of the prompt.
        assertEquals("请先设置提现密码", ShadowToast.getTextOfLatestToast());
        ExchangeWithdrawalActivity password = next(withdrawal, ExchangeWithdrawalActivity.class);
        // The login password confirms the change; the new withdrawal password goes in twice.
        type(root(password), R.id.login_pass_et, "123456");
        type(root(password), R.id.pwd_et, "246810");
        type(root(password), R.id.pwd_again_et, "246810");
        click(root(password), R.id.save_bt);
        waitFor("the password set", password::isFinishing);
        assertEquals("246810", user.payPassword);
        back(withdrawal, password);

        click(root(withdrawal), R.id.immediately_withdrawal);
        enterPassword("246810");
        waitFor("the withdrawal", withdrawal::isFinishing);
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // The whole 10000 hundredths was withdrawn, so the balance is 0 and the withdrawal
        // record's amount is 10000.
        assertEquals(0, user.money);
        Wallet.Withdrawal made = wallet.withdrawals.get(0);
        assertEquals("1 sheep_wx 10000", made.type + " " + made.account + " " + made.amount);
    }

    @Test
    public void screensNothingOpensWorkOnTheirOwn() throws Exception {
        seedUser();
        logIn("13800000000", "123456");
        Context app = RuntimeEnvironment.getApplication();

        // Built directly with no intent extras, the screen still shows its success text.
        ApplyResultActivity result = Robolectric.buildActivity(ApplyResultActivity.class).setup().get();
        assertEquals("申请提现成功", shown(result, R.id.result_tv));

        // Type "0" sets up the screen so its button reads 完成.
        BindALiActivity ali = Robolectric.buildActivity(BindALiActivity.class,
                new Intent(app, BindALiActivity.class).putExtra("type", "0")).setup().get();
        assertEquals("完成", shown(ali, R.id.confirm_bt));
        type(root(ali), R.id.number_et, "sheep@example.com");
        click(root(ali), R.id.confirm_bt);
        waitFor("the success dialog", () -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜您,绑定支付宝成功") != null);
        assertEquals("sheep@example.com", user.withdrawAli);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick());
        assertTrue(ali.isFinishing());

        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        assertEquals("邀请码：LS8888", shown(invitation, R.id.tv_invitation_code));
        waitFor("the friends", () -> "已推荐好友数量：1人".equals(shown(invitation, R.id.tv_shard_num)));
        waitFor("the QR code", () -> ((ImageView) invitation.findViewById(R.id.iv_qr)).getDrawable() != null);
        click(root(invitation), R.id.base_title_right_iv);
        // The share dialog's fuzhilianji entry copies the download link to the clipboard.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.fuzhilianji).performClick());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.example/download.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        InvitationListActivity friends = open(invitation, R.id.ll_shard_num, InvitationListActivity.class);
        // The friends list holds only the direct invitee, 咩咩羊.
        assertEquals("咩咩羊\n", rows(friends, R.id.recyclerView));

        SelectWayActivity way = Robolectric.buildActivity(SelectWayActivity.class).setup().get();
        way.openAuthScheme();
        ShadowLooper.idleMainLooper();
        // Alipay is absent, so the auth attempt ends in a failure toast and the stored Alipay
        // account stays as set above.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("业务失败，结果码: 4001"));
        assertEquals("sheep@example.com", user.withdrawAli);
    }

    @Test
    public void withdrawalNeedsTheRightPasswordAndAnAmountFromTheMinimumToTheBalance() throws Exception {
        seedUser();
        user.payPassword = "135790";
        user.withdrawWx = "sheep_wx";
        Activity main = mine();
        WithdrawalActivity withdrawal = open(distribution(main), R.id.tv_promptly_withdraw, WithdrawalActivity.class);
        pickWeChat(withdrawal);

        type(root(withdrawal), R.id.money_et, "0.5");
        click(root(withdrawal), R.id.immediately_withdrawal);
        // 0.5 is below the minimum of 1 and 150 is above the 100.00 balance; both stop at a toast,
        // before any prompt or screen.
        assertEquals("请输入大于1的金额", ShadowToast.getTextOfLatestToast());
        type(root(withdrawal), R.id.money_et, "150");
        click(root(withdrawal), R.id.immediately_withdrawal);
        assertEquals("请输入小于提现100.00的金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(withdrawal).getNextStartedActivity());

        type(root(withdrawal), R.id.money_et, "5");
        click(root(withdrawal), R.id.immediately_withdrawal);
        enterPassword("111111");
        waitForToast("提现密码错误");
        assertFalse(withdrawal.isFinishing());
        // A wrong password leaves the screen open and the balance whole.
        assertEquals(10000, user.money);
        click(root(withdrawal), R.id.immediately_withdrawal);
        enterPassword("135790");
        waitFor("the first withdrawal", withdrawal::isFinishing);
        // 5.00 taken: 10000 - 500 = 9500 hundredths.
        assertEquals(9500, user.money);

        WithdrawalActivity again = open(distribution(main), R.id.tv_promptly_withdraw, WithdrawalActivity.class);
        assertEquals("提现金额(本次最低提现金额10.00)", shown(again, R.id.tv_low_money));
        pickWeChat(again);
        type(root(again), R.id.money_et, "5");
        click(root(again), R.id.immediately_withdrawal);
        // The new minimum of 10.00 refuses 5; 10 then takes 1000 more, leaving 8500.
        assertEquals("本次提现金额需要高于提现额度", ShadowToast.getTextOfLatestToast());
        type(root(again), R.id.money_et, "10");
        click(root(again), R.id.immediately_withdrawal);
        enterPassword("135790");
        waitFor("the second withdrawal", again::isFinishing);
        assertEquals(8500, user.money);
        assertEquals(2, wallet.withdrawals.size());
    }

    @Test
    public void ledgerTabsSplitIncomeFromExpenseAndPageByTen() throws Exception {
        seedUser();
        // Sign-in credits 1 to 23 add up to 276; with the seed's 100 and the -40 below, the total
        // is 100 + 276 - 40 = 336.
        for (int i = 1; i <= 23; i++) {
            wallet.change(user, Wallet.INTEGRAL, i, "签到第" + i + "天", "sign");
        }
        wallet.change(user, Wallet.INTEGRAL, -40, "积分兑换", "exchange");
        Activity main = mine();
        IntegralActivity points = open(main, R.id.mine_integral, IntegralActivity.class);
        // Pages hold 10 rows, newest first; the 24 income rows (23 sign-ins plus registration)
        // load as 10, 20, then 24.
        waitFor("the first page", () -> count(points, R.id.recyclerView) == 10);
        waitFor("the total", () -> "336积分".equals(shown(points, R.id.tv_integral)));
        assertTrue(rows(points, R.id.recyclerView).startsWith("签到第23天\n"));
        SmartRefreshLayout refresh = points.findViewById(R.id.swipe_refresh);
        // The server out of reach: the second page fails, the first stays, and the next pull asks
        // for the second again.
        settle();
        System.setProperty("luckysheep.server", "http://127.0.0.1:1");
        assertTrue(refresh.autoLoadMore());
        settle();
        System.setProperty("luckysheep.server", server.url());
        // The failed load keeps the first page intact, and the next pull fetches the second page
        // again.
        assertTrue(rows(points, R.id.recyclerView).startsWith("签到第23天\n"));
        assertTrue(refresh.autoLoadMore());
        waitFor("the second page", () -> count(points, R.id.recyclerView) == 20);
        assertTrue(refresh.autoLoadMore());
        waitFor("the last page", () -> count(points, R.id.recyclerView) == 24);
        assertTrue(rows(points, R.id.recyclerView).endsWith("注册赠送积分\n2024-01-01 10:00:00\n+100\n"));
        // Nothing is left to load, so a further pull adds no rows.
        assertTrue(refresh.autoLoadMore());
        ShadowLooper.idleMainLooper();
        assertEquals(24, count(points, R.id.recyclerView));

        tab(points, 1);
        waitFor("the expense tab", () -> count(points, R.id.recyclerView) == 1);
        assertTrue(rows(points, R.id.recyclerView).matches("积分兑换\n\\S+ \\S+\n-40\n"));
        tab(points, 0);
        // Switching back to income reloads from the first page, without the expense row.
        waitFor("the income tab again", () -> count(points, R.id.recyclerView) == 10);
        assertFalse(rows(points, R.id.recyclerView).contains("积分兑换"));
    }

    @Test
    public void invitedUsersAndEarningsPageByTen() throws Exception {
        seedUser();
        // Clearing earnings leaves the profit screen empty at first.
        wallet.earnings.clear();
        for (int i = 0; i < 10; i++) {
            State.User friend = server.state().newUser();
            // Ten more direct invitees; with the two already invited that makes 12, which pages as
            // 10 then 12.
            friend.mobile = "1390000010" + i;
            friend.nickname = "小羊" + i;
            friend.inviterId = user.id;
        }
        Activity main = mine();
        DistributionCenterActivity centre = distribution(main);

        // The second page of the invited users keeps the list where it was scrolled to: the tenth
        // row still shows.
        InvitedUserActivity all = open(centre, R.id.ly_cumulative_invited, InvitedUserActivity.class);
        waitFor("the first page", () -> count(all, R.id.recyclerView) == 10);
        RecyclerView invited = all.findViewById(R.id.recyclerView);
        LinearLayoutManager rowsShown = (LinearLayoutManager) invited.getLayoutManager();
        // A 300-pixel height lays out only the rows that fit, so the scroll position decides which
        // rows are visible.
        sized(invited, 300);
        invited.scrollToPosition(9);
        sized(invited, 300);
        assertTrue(rowsShown.findFirstVisibleItemPosition() > 0);
        assertTrue(((SmartRefreshLayout) all.findViewById(R.id.swipe_refresh)).autoLoadMore());
        waitFor("the second page", () -> count(all, R.id.recyclerView) == 12);
        sized(invited, 300);
        // Row 9 must still be on screen after the second page is appended.
        assertTrue(rowsShown.findFirstVisibleItemPosition() <= 9 && rowsShown.findLastVisibleItemPosition() >= 9);

        // No earnings yet; a refresh after eleven days of them shows the list, a page at a time.
        ProfitDetailActivity profit = open(centre, R.id.tv_fillet_detail, ProfitDetailActivity.class);
        waitFor("no earnings", () -> profit.findViewById(R.id.noDataTvView).isShown());
        settle();
        for (int day = 1; day <= 11; day++) {
            Wallet.Earning earning = new Wallet.Earning();
            earning.userId = user.id;
            earning.orderId = "T" + day;
            // Amounts are in hundredths: day 11 earns 1100, shown as +11.00, at the top of the
            // newest-first list.
            earning.amount = 100 * day;
            earning.time = String.format("2024-02-%02d 10:00:00", day);
            wallet.earnings.add(earning);
        }
        SmartRefreshLayout refresh = profit.findViewById(R.id.smartRefresh);
        assertTrue(refresh.autoRefresh());
        waitFor("the first page", () -> count(profit, R.id.recyclerView_profit_detail) == 10);
        assertTrue(rows(profit, R.id.recyclerView_profit_detail).startsWith("2024-02-11\n+11.00\n"));
        assertTrue(refresh.autoLoadMore());
        // Eleven earnings load as 10, then 11, with the two oldest days at the end.
        waitFor("the second page", () -> count(profit, R.id.recyclerView_profit_detail) == 11);
        assertTrue(rows(profit, R.id.recyclerView_profit_detail).endsWith("2024-02-02\n+2.00\n2024-02-01\n+1.00\n"));
    }

    private static void sized(View list, int height) {
        // Lays the view out at the given height, unlike rows(), so only the rows that fit are
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }
}
