/*
 * Drives refund requests end to end under Robolectric. Orders are seeded into the stub server's
 * order state, and screens are either opened from the mine tab or built directly with intents.
 * Each test checks both the text on screen and the refund record the server keeps. Some requests
 * are made without the UI, by posting to server/createRefundInfo and rejecting through
 * orders.rejectRefund, so lists and details can be checked against known states. Each refund is
 * read back with orders.refundOf by order id, which gives null once a request has been cancelled.
 */
package com.lanvaren.luckysheep.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.mine.activity.AllOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.ApplyForRefundActivity;
import com.lanvaren.luckysheep.ui.mine.activity.ApplyRefundActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsRefunActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsRefundActivity;
import com.lanvaren.luckysheep.ui.mine.activity.RefundOrderActivity;
import com.lanvaren.luckysheep.ui.mine.bean.OrderBackListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OrderState;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Refund and after-sales requests: applying from an order, the refund orders list and a
 * request's detail, and the two screens nothing opens.
 */
public class RefundTest extends OrderTestBase {

    @Test
    public void appliesForARefundFromTheOrder() throws Exception {
        Activity main = start();
        OrderState.Order paid = order(1, 1091, 1);
        AllOrderActivity list = fromMine(main, R.id.all_order, AllOrderActivity.class);
        rows("the order", tab(list, 0), 1);
        MineOrderDetailsActivity details = details(list, 0, paid);
        // On this order's detail, one_bt leads to ApplyForRefundActivity as the next started
        // activity.
        click(details.getWindow().getDecorView(), R.id.one_bt);
        ApplyForRefundActivity apply = next(details, ApplyForRefundActivity.class);
        View root = apply.getWindow().getDecorView();
        // On this order the price-difference option is hidden. The refused-request path below uses
        // it, and it records type "2" where the price option records "1".
        assertFalse(root.findViewById(R.id.rb_return_diff).isShown());
        root.findViewById(R.id.rb_return_price).performClick();
        type(root, R.id.edt_refund, "不想要了");
        click(root, R.id.btn_apply_refund);
        waitForToast("申请已提交，请等待审核");
        // The form closes itself after the success toast.
        assertTrue(apply.isFinishing());
        OrderState.Refund refund = orders.refundOf(paid.id);
        assertEquals(OrderState.REFUND_PENDING, refund.state);
        assertEquals("1", refund.type);
        assertEquals("不想要了", refund.remark);
        // The whole order total is claimed, freight included. The detail of the same request later
        // shows ¥87.90, which is ¥75.90 for the goods plus ¥12.00 freight.
        assertEquals(paid.total(), refund.amount);
    }

    @Test
    public void refundOrdersListAndCancelAPendingRequest() throws Exception {
        Activity main = start();
        // Opened before any request it is empty; back on it, it shows the requests made since.
        RefundOrderActivity refunds = fromMine(main, R.id.ll_oder5, RefundOrderActivity.class);
        View root = refunds.getWindow().getDecorView();
        waitFor("the empty list", () -> root.findViewById(R.id.no_data).isShown());
        OrderState.Order paid = order(1, 1091, 1);
        OrderState.Order received = order(3, 1031, 2);
        // These posts create requests as the form would. In the rows below, refundType "1" shows
        // as refund only and "0" as return and refund.
        post("server/createRefundInfo", "uoId", paid.id, "refundType", "1", "refundRemark", "不想要了");
        post("server/createRefundInfo", "uoId", received.id, "refundType", "0", "refundRemark", "肉不新鲜");
        // Rejecting the received order's request gives that row its refused status, while the paid
        // order's request stays pending.
        orders.rejectRefund(orders.refundOf(received.id).id, "商品无质量问题");
        // The requests were made behind the screen's back, so the test relies on the pause and
        // resume to bring them into the list.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(refunds);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(refunds);
        rows("the requests", root, 2);
        // Row text is checked in full: 58.00 × 2 = 116.00 with no freight, and 75.90 × 1 + 12.00
        // freight = 87.90. Only the pending row carries the cancel button text.
        assertEquals("订单号：\n" + received.id + "\n退款失败\n内蒙古羔羊肉卷\n重量:500g\n￥58.00\nx2\n共2件商品\n实付款：\n¥116.00\n(含运费¥0.00)\n退款方式: 退货退款\n",
                screen(row(root, 0)));
        assertEquals("订单号：\n" + paid.id + "\n审核中\n东北非转基因大豆油\n规格:5L\n￥75.90\nx1\n共1件商品\n实付款：\n¥87.90\n(含运费¥12.00)\n退款方式: 仅退款\n取消申请\n",
                screen(row(root, 1)));

        // two_bt is the pending row's cancel. After its toast, the list drops to the refused
        // request alone.
        click(row(root, 1), R.id.two_bt);
        waitForToast("已取消申请");
        rows("the request left", root, 1);
        assertNull(orders.refundOf(paid.id));
        assertTrue(screen(row(root, 0)).contains(received.id));
    }

    @Test
    public void aRequestsDetailCancelsItOrAppliesAgain() throws Exception {
        Activity main = start();
        OrderState.Order paid = order(1, 1091, 1);
        OrderState.Order received = order(3, 1031, 2);
        // Both requests exist before the list opens, so its first load already shows them, unlike
        // the previous test.
        post("server/createRefundInfo", "uoId", paid.id, "refundType", "1", "refundRemark", "不想要了");
        post("server/createRefundInfo", "uoId", received.id, "refundType", "0", "refundRemark", "肉不新鲜");
        orders.rejectRefund(orders.refundOf(received.id).id, "商品无质量问题");
        RefundOrderActivity refunds = fromMine(main, R.id.ll_oder5, RefundOrderActivity.class);
        View root = refunds.getWindow().getDecorView();
        rows("the requests", root, 2);

        click(row(root, 1), R.id.ll_order);
        MineOrderDetailsRefundActivity pending = next(refunds, MineOrderDetailsRefundActivity.class);
        View detail = pending.getWindow().getDecorView();
        // The detail fills only after a server answer, so wait for the pending status text before
        // reading the screen.
        waitFor("the pending request", () -> text(detail, "正在审核") != null);
        assertTrue(screen(detail), screen(detail).contains("东北非转基因大豆油\n规格:5L\n￥75.90\nx1\n订单编号: " + paid.id
                + "\n退款金额：\n¥87.90\n退款方式：\n仅退款\n退款说明：\n不想要了\n取消退款\n"));
        // On a pending request, btn_refund_cancel cancels the request and closes the detail.
        click(detail, R.id.btn_refund_cancel);
        waitFor("the cancel", pending::isFinishing);
        assertNull(orders.refundOf(paid.id));

        // root still belongs to the list screen, which stays open under the closed detail, so row
        // 0 is now the refused request.
        click(row(root, 0), R.id.ll_order);
        MineOrderDetailsRefundActivity refused = next(refunds, MineOrderDetailsRefundActivity.class);
        View again = refused.getWindow().getDecorView();
        waitFor("the refused request", () -> text(again, "退款失败") != null);
        assertTrue(screen(again), screen(again).contains("退款方式：\n退款退货\n退款说明：\n肉不新鲜\n重新申请\n"));
        // On a refused request the same button id reapplies, opening the refund form instead of
        // cancelling.
        click(again, R.id.btn_refund_cancel);
        ApplyForRefundActivity apply = next(refused, ApplyForRefundActivity.class);
        View form = apply.getWindow().getDecorView();
        // Choosing the price-difference option records type "2" on the new request.
        form.findViewById(R.id.rb_return_diff).performClick();
        type(form, R.id.edt_refund, "少了一包");
        click(form, R.id.btn_apply_refund);
        waitForToast("申请已提交，请等待审核");
        // Reapplying leaves the order with a pending request in place of the refused one.
        OrderState.Refund refund = orders.refundOf(received.id);
        assertEquals(OrderState.REFUND_PENDING, refund.state);
        assertEquals("2", refund.type);
        assertEquals("少了一包", refund.remark);
    }

    @Test
    public void applyRefundAndItsRecordWorkStartedDirectly() throws Exception {
        start();
        OrderState.Order shipped = order(2, 1121, 2);
        OrderState.Line line = shipped.lines.get(0);
        // ApplyRefundActivity takes the order id and the order line id, both as string extras, and
        // the refund then covers that line only.
        Intent intent = new Intent().putExtra("uo_id", shipped.id).putExtra("uog_id", String.valueOf(line.id));
        ApplyRefundActivity apply = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();
        View root = apply.getWindow().getDecorView();
        click(root, R.id.ll_select_content);
        // Tapping the reason field opens a dialog listing six reasons. The third is picked and the
        // dialog is closed.
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView choices = rows("the reasons", reasons, 6);
        assertTrue(row(choices, 2).performClick());
        click(reasons, R.id.tv_close);
        assertEquals("收到商品破损或变质", ((TextView) root.findViewById(R.id.tv_select_content)).getText().toString());
        // A reason alone leaves submit disabled, but it works once text is typed.
        assertFalse(root.findViewById(R.id.bt_apply).isEnabled());
        type(root, R.id.et_content, "包装压坏了");
        // The counter shows typed characters over a 300 limit: the five characters typed give
        // 5/300.
        assertEquals("5/300", ((TextView) root.findViewById(R.id.tv_count)).getText().toString());
        click(root, R.id.bt_apply);
        waitFor("the request", apply::isFinishing);
        OrderState.Refund refund = orders.refundOf(shipped.id);
        // The stored remark is the reason and the typed text, joined by a full-width colon.
        assertEquals("收到商品破损或变质：包装压坏了", refund.remark);
        // Only the chosen line's price times its count is claimed, not the order total.
        assertEquals(line.price * line.count, refund.amount);

        // MineOrderDetailsRefunActivity reads its record from the "data" extra, so the test builds
        // one by hand from the shipped order and the refund just made.
        OrderBackListBean.DataBean record = new OrderBackListBean.DataBean();
        record.uog_backType = "2";
        record.uog_back_examine_reason = "已超过退货期限";
        record.uo_id = shipped.id;
        record.uo_paytime = shipped.payTime;
        record.uo_freight = "0";
        // State.yuan formats the refund amount as yuan, which shows on screen as ￥136.00. The
        // freight of "0" shows as ￥0.
        record.uog_back_money = State.yuan(refund.amount);
        record.ua_name = shipped.uaName;
        record.ua_phone = shipped.uaPhone;
        record.address_name = shipped.uaAddress;
        record.sg_name = line.name;
        record.sgs_assemble = line.assemble;
        record.uog_count = String.valueOf(line.count);
        MineOrderDetailsRefunActivity shown = Robolectric.buildActivity(MineOrderDetailsRefunActivity.class,
                new Intent().putExtra("data", record)).setup().get();
        String text = screen(shown.getWindow().getDecorView());
        // With backType "2" and an examine reason, the screen shows the rejection heading and that
        // reason.
        assertTrue(text, text.contains("你的退款申请被驳回"));
        assertTrue(text, text.contains("已超过退货期限"));
        // The phone is shown with its middle four digits masked.
        assertTrue(text, text.contains("张三\n139****5678\n北京市北京市朝阳区建国路1号\n"));
        assertTrue(text, text.contains("内蒙古风干牛肉干\n规格：口味:原味\nx2\n"));
        assertTrue(text, text.contains("订单号：" + shipped.id + "\n订单交易时间：" + shipped.payTime + "\n￥0\n￥136.00\n"));
    }
}
