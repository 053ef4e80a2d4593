/*
 * Drives the coupon buy-back through the real screens against the stub server. openBuyBack logs in
 * and walks from the mine tab through the coupon ledger to BackBuyActivity, checking the 2 coupons
 * held and their 25.00 value. Each test then types a count and compares the toasts with the
 * coupons and balance the server holds for the user.
 */
package com.lanvaren.luckysheep.exchange;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.BackBuyActivity;
import com.lanvaren.luckysheep.ui.home.activity.BackBuyListActivity;
import com.lanvaren.luckysheep.ui.mine.activity.IntegralActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mutton-coupon buy-back: mine tab -> the coupon ledger -> BackBuyActivity, and the buy-back
 * records (BackBuyListActivity, started directly: nothing opens it).
 */
public class BuyBackTest extends AppTest {

    /**
     * The stub server's record of the logged-in user; the tests read and change its coupons and
     * balance directly.
     */
    State.User user;

    /** Logs in, starts the app and opens the buy-back screen from the mine tab's coupons. */
    BackBuyActivity openBuyBack() throws Exception {
        logIn("13800000000", "123456");
        user = server.state().userByMobile("13800000000");
        Activity main = launch();
        // The tab strip's first child holds the tab views, and the fourth of them opens the mine
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(3).performClick());
        View mine = main.getWindow().getDecorView();
        waitFor("the mine tab", () -> mine.findViewById(R.id.mine_mutton).isShown());
        click(mine, R.id.mine_mutton);
        IntegralActivity coupons = next(main, IntegralActivity.class);
        View ledger = coupons.getWindow().getDecorView();
        // The coupon count arrives from the server, so the test waits for it instead of reading it
        // at once.
        waitFor("the coupons held", () -> "2".equals(shown(ledger, R.id.tv_integral)));
        assertEquals("当前羊肉券", shown(ledger, R.id.tv_type));
        click(ledger, R.id.tv_repo);
        BackBuyActivity buyBack = next(coupons, BackBuyActivity.class);
        View root = buyBack.getWindow().getDecorView();
        waitFor("the coupon value", () -> "每张羊肉券可回购25.00元".equals(shown(root, R.id.tv_can_buy_back_money)));
        assertEquals("羊肉券：2", shown(root, R.id.tv_wool));
        return buyBack;
    }

    static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void couponsAreBoughtBackIntoTheBalanceAndListed() throws Exception {
        BackBuyActivity buyBack = openBuyBack();
        View root = buyBack.getWindow().getDecorView();
        type(root, R.id.et_input, "2");
        // The screen multiplies the typed count by the coupon value: 2 × 25 gives 50.
        assertEquals("可回购金额 50元", shown(root, R.id.tv_can_buy_back));
        click(root, R.id.bt_sure);
        waitForToast("回购成功，50.00元已存入余额");
        assertTrue(buyBack.isFinishing());
        assertEquals(0, user.lambCoupon);
        // The balance is kept in hundredths: 10000 before, plus 50.00 as 5000, makes 15000.
        assertEquals(15000, user.money);

        BackBuyListActivity records = Robolectric.setupActivity(BackBuyListActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Two records: the buy-back just made and one already on the server for 3 coupons.
        waitFor("the buy-backs", () -> list.getAdapter().getItemCount() == 2);
        // Laying the list out creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String newest = screen(list.findViewHolderForAdapterPosition(0).itemView);
        // Only the ends are checked because the middle line is the time the buy-back was made.
        assertTrue(newest, newest.startsWith("回购羊肉券2张\n") && newest.endsWith("\n+50.00\n"));
        assertEquals("回购羊肉券3张\n2024-01-06 11:00:00\n+75.00\n", screen(list.findViewHolderForAdapterPosition(1).itemView));
    }

    @Test
    public void aCountAboveTheCouponsHeldIsRefused() throws Exception {
        BackBuyActivity buyBack = openBuyBack();
        View root = buyBack.getWindow().getDecorView();
        type(root, R.id.et_input, "3");
        waitForToast("请输入不大于自身持有的羊肉券数量");
        assertEquals("", shown(root, R.id.et_input));
        // Two digits too many are both dropped; an empty count is not sent.
        type(root, R.id.et_input, "30");
        assertEquals("", shown(root, R.id.et_input));
        click(root, R.id.bt_sure);
        waitForToast("请输入回购数量");
        assertFalse(buyBack.isFinishing());

        // Lowering the coupons on the server after the screen has shown 2 lets the screen accept 2
        // while the server refuses it, so coupons and balance stay as they were.
        user.lambCoupon = 1;
        type(root, R.id.et_input, "2");
        click(root, R.id.bt_sure);
        waitForToast("回购数量不能大于持有的羊肉券数量");
        assertFalse(buyBack.isFinishing());
        assertEquals(1, user.lambCoupon);
        assertEquals(10000, user.money);
    }
}
