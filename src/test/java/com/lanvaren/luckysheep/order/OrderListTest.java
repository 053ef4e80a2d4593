/*
 * Seeds orders in each state and opens AllOrderActivity from the mine tab. It checks the rows'
 * text, each state's buttons in the list and in the details, the effect of each button on the stub
 * server, and paging ten orders at a time, including a load-more that fails. Rows are newest
 * first, so an order placed earlier sits at a higher position.
 */
package com.lanvaren.luckysheep.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.PayOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.AllOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderEvaluateActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The order list (mine tab -> AllOrderActivity): its tabs, rows, buttons and paging.
 */
public class OrderListTest extends OrderTestBase {

    @Test
    public void listsTheOrdersAndActsOnThem() throws Exception {
        Activity main = start();
        OrderState.Order unpaid = order(0, 1011, 2);
        OrderState.Order paid = order(1, 1021, 1);
        OrderState.Order shipped = order(2, 1031, 1);
        OrderState.Order received = order(3, 1041, 1);
        AllOrderActivity list = fromMine(main, R.id.all_order, AllOrderActivity.class);
        View all = tab(list, 0);
        rows("all orders", all, 4);
        String last = screen(row(all, 3));
        // The unpaid order was placed first, so it is the last of the four rows. Its total is 2 ×
        // 39.90 = 79.80.
        assertTrue(last, last.startsWith("订单号：" + unpaid.id + "\n等待付款\n烟台红富士苹果\n"));
        assertTrue(last, last.contains("¥39.90\nx2\n实付款：\n¥79.80\n取消订单\n付款"));
        assertTrue(screen(row(all, 0)).contains("订单号：" + received.id));
        // Tab 1 holds only the unpaid order. Dropping the four-character label from the row's
        // first line leaves the order id.
        assertEquals(unpaid.id, screen(row(rows("the unpaid tab", tab(list, 1), 1), 0)).split("\n")[0].substring(4));
        assertTrue(screen(row(rows("the shipped tab", tab(list, 3), 1), 0)).contains(shipped.id));

        click(row(all, 3), R.id.two_bt);
        Intent pay = started(list, PayOrderActivity.class);
        assertEquals(unpaid.id, pay.getStringExtra("uo_id"));
        assertEquals(7980, pay.getIntExtra("orderPrice", 0));

        click(row(all, 2), R.id.two_bt);
        waitForToast("已提醒商家尽快发货");
        assertTrue(paid.reminded);

        // Confirming receipt raises the user's points by the goods' giveIntegral. The test waits
        // until the row itself shows it as completed.
        long points = user.integral;
        click(row(all, 1), R.id.two_bt);
        waitFor("the receipt", () -> screen(row(all, 1)).contains("已完成\n"));
        assertEquals(OrderState.COMPLETED, shipped.status);
        assertEquals(points + server.state().goods.get(shipped.lines.get(0).goodsId).giveIntegral, user.integral);

        click(row(all, 3), R.id.one_bt);
        confirm();
        waitFor("the cancel", () -> screen(row(all, 3)).contains("已取消\n"));
        assertEquals(OrderState.CANCELLED, unpaid.status);
        // A cancelled order shows no buttons in the list.
        assertEquals("", buttons(row(all, 3)));

        click(row(all, 0), R.id.two_bt);
        Intent evaluate = started(list, MineOrderEvaluateActivity.class);
        // evaluateId carries the order line's id, not the order's id.
        assertEquals(String.valueOf(received.lines.get(0).id), evaluate.getStringExtra("evaluateId"));
        assertEquals("五常大米", evaluate.getStringExtra("evaluateName"));

        // Clicking the row outside its buttons opens the details with the order id as isOrderId.
        assertTrue(row(all, 2).performClick());
        assertEquals(paid.id, started(list, MineOrderDetailsActivity.class).getStringExtra("isOrderId"));
    }

    @Test
    public void eachStateShowsItsButtons() throws Exception {
        Activity main = start();
        String[] states = {"等待付款", "等待发货", "已发货", "已完成", "已取消", "已退款"};
        String[] inList = {"取消订单 付款", "提醒发货", "查看物流 确认收货", "评价", "", ""};
        String[] inDetails = {"取消订单 支付", "申请退款 提醒发货", "申请退款 确认收货", "申请售后 再次购买", "再次购买", "再次购买"};
        // Statuses 0 to 4 come from the order helper. The sixth order is paid and then given an
        // approved refund, so index 5 of the arrays is the refunded state.
        for (int status = 0; status < 5; status++) {
            order(status, 1011, 1);
        }
        OrderState.Order refunded = order(1, 1011, 1);
        post("server/createRefundInfo", "uoId", refunded.id, "refundType", "1", "refundRemark", "不想要了");
        assertTrue(orders.approveRefund(orders.refundOf(refunded.id).id));

        AllOrderActivity list = fromMine(main, R.id.all_order, AllOrderActivity.class);
        View all = tab(list, 0);
        rows("all orders", all, 6);
        for (int status = 0; status < 6; status++) {
            String state = states[status];
            // The order with status s was placed in position s, so it sits at row 5 - s.
            View row = row(all, 5 - status);
            assertTrue(screen(row), screen(row).contains("\n" + state + "\n"));
            assertEquals(state, inList[status], buttons(row));
            assertTrue(row.performClick());
            MineOrderDetailsActivity details = next(list, MineOrderDetailsActivity.class);
            View root = details.getWindow().getDecorView();
            // Waits for the state's text before reading the buttons, because the details fill in
            // after loading.
            waitFor(state, () -> text(root, state) != null);
            assertEquals(state, inDetails[status], buttons(root));
            details.finish();
        }
    }

    @Test
    public void pagesTenOrdersAtATime() throws Exception {
        Activity main = start();
        // Counts 1 to 12 let each row be identified by its xN text.
        for (int i = 0; i < 12; i++) {
            order(0, 1011, i + 1);
        }
        AllOrderActivity list = fromMine(main, R.id.all_order, AllOrderActivity.class);
        View all = tab(list, 0);
        rows("the first page", all, 10);
        SmartRefreshLayout refresh = all.findViewById(R.id.swipe_refresh);
        // A load-more that fails keeps the rows shown, and the next one asks for the same page.
        int port = server.port();
        server.stop();
        // The reset makes the wait below see only the toast from this failed load-more.
        ShadowToast.reset();
        assertTrue(refresh.autoLoadMore());
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, all.findViewById(R.id.recyclerView).getVisibility());
        server.start(port);
        assertTrue(refresh.autoLoadMore());
        // The retry loads the second page, bringing 12 rows in all. Row i shows x(12 - i), so row
        // 0 is the newest order, with count 12.
        rows("the second page", all, 12);
        for (int i = 0; i < 12; i++) {
            assertTrue(screen(row(all, i)), screen(row(all, i)).contains("\nx" + (12 - i) + "\n"));
        }
        // There are no more orders, so a further load-more keeps 12 rows.
        assertTrue(refresh.autoLoadMore());
        rows("no third page", all, 12);
    }
}
