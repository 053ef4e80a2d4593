/*
 * Stands in for the backend server's order paths: settling the cart or one goods spec into a
 * pre-order grouped per shipping place (order/userPreOrder, service/buyNow), confirming it into
 * orders awaiting payment (order/carSettleDetails), paying (order/payOrder answers the WeChat
 * PayBean JSON or the Alipay order string; service/goodsOrder settles and pays at once), the order
 * list and detail, cancel, remind, confirm receipt, buy again, logistics, evaluations with their
 * photo upload, and refund requests. The data is in OrderState; its public methods let a test act
 * as the shop and as the payment provider.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static stubserver.StubServer.PAGE_SIZE;
import static stubserver.StubServer.authFail;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.totalPages;

public class OrderApi implements StubServer.Area {

    private State state;
    private OrderState orders;
    private CartState cart;

    @Override
    public void register(StubServer server) {
        this.state = server.state();
        this.orders = state.part(OrderState.class);
        this.orders.attach(state);
        this.cart = state.part(CartState.class);
        state.userInfoFillers.add(this::fillCounters);
        server.route("order/userPreOrder", this::userPreOrder);
        server.route("service/buyNow", this::buyNow);
        server.route("order/carSettleDetails", this::carSettleDetails);
        server.route("order/payOrder", this::payOrder);
        server.route("service/goodsOrder", this::goodsOrder);
        server.route("order/getOrderList", this::getOrderList);
        server.route("order/getOrderDetail", this::getOrderDetail);
        server.route("order/cancelOrder", this::cancelOrder);
        server.route("order/remindOrder", this::remindOrder);
        server.route("order/confirmOrder", this::confirmOrder);
        server.route("order/buyAgain", this::buyAgain);
        server.route("order/getExpressMessage", this::getExpressInfo);
        server.route("service/public/getExpressMessage", this::getExpressMessage);
        server.route("order/userEvaluateList", this::userEvaluateList);
        server.route("basic/uploadMultipleForApp", this::uploadMultiple);
        server.route("order/addEvaluate", this::addEvaluate);
        server.route("service/usergoods/listinfo", this::evaluationList);
        server.route("findOrderBackReason", this::backReasons);
        server.route("server/createRefundInfo", this::createRefundInfo);
        server.route("service/usergoods/wantdrawback", this::wantDrawback);
        server.route("server/searchRefundList", this::searchRefundList);
        server.route("server/searchRefundInfo", this::searchRefundInfo);
        server.route("server/removeRefundInfo", this::removeRefundInfo);
    }

    /** The order counters of the user info (UserInfoBean.data). */
    private void fillCounters(State.User user, JSONObject data) {
        int[] byStatus = new int[6];
        for (OrderState.Order order : orders.orders(user.id)) {
            byStatus[order.status]++;
        }
        int pendingRefunds = 0;
        for (OrderState.Refund refund : orders.refunds) {
            if (refund.userId == user.id && refund.state == OrderState.REFUND_PENDING) {
                pendingRefunds++;
            }
        }
        data.put("waitForPayNum", String.valueOf(byStatus[OrderState.AWAITING_PAYMENT]));
        data.put("waitForDeliveryNum", String.valueOf(byStatus[OrderState.AWAITING_SHIPMENT]));
        data.put("waitForReceivedNum", String.valueOf(byStatus[OrderState.SHIPPED]));
        data.put("waitForCommendNum", String.valueOf(orders.toEvaluate(user.id).size()));
        data.put("refundNum", String.valueOf(pendingRefunds));
    }

    // ---- settling ----

    /**
     * The lines a purchase names: the cart rows ucdIds (separated by "," or "#"), or goodsNum of
     * the spec sgs_id. Returns the reason as a String when refused.
     */
    private Object purchaseLines(State.User user, StubServer.Request r) {
        List<OrderState.Line> lines = new ArrayList<>();
        if (!r.param("sgs_id").isEmpty()) {
            State.Spec spec = CartApi.spec(state, r.intParam("sgs_id", 0));
            if (spec == null) {
                return "请选择规格";
            }
            State.Goods goods = state.goods.get(spec.goodsId);
            if (goods == null || "1".equals(goods.type)) {
                return "商品已下架";
            }
            int count = r.intParam("goodsNum", 0);
            String refused = CartApi.checkCount(count, spec);
            if (refused != null) {
                return refused;
            }
            lines.add(line(goods, spec, count, 0));
            return lines;
        }
        for (String id : OrderState.split(r.param("ucdIds"))) {
            CartState.Row row;
            try {
                row = cart.row(user.id, Integer.parseInt(id));
            } catch (NumberFormatException e) {
                row = null;
            }
            State.Spec spec = row == null ? null : CartApi.spec(state, row.specId);
            State.Goods goods = spec == null ? null : state.goods.get(spec.goodsId);
            if (goods == null) {
                return "购物车商品已失效，请刷新购物车";
            }
            if ("1".equals(goods.type)) {
                return goods.name + "已下架";
            }
            if (row.count > spec.stock) {
                return goods.name + "库存不足";
            }
            lines.add(line(goods, spec, row.count, row.id));
        }
        if (lines.isEmpty()) {
            return "请选择商品";
        }
        return lines;
    }

    private static OrderState.Line line(State.Goods goods, State.Spec spec, int count, int cartRowId) {
        OrderState.Line line = new OrderState.Line();
        line.goodsId = goods.id;
        line.specId = spec.id;
        line.name = goods.name;
        line.url = goods.url;
        line.assemble = spec.assemble;
        line.area = goods.areaName;
        line.price = spec.money;
        line.count = count;
        line.cartRowId = cartRowId;
        return line;
    }

    /**
     * order/userPreOrder: ui_token, ucdIds or (goodsNum, sgs_id), ua_id (0 for none yet). A new
     * pre-order, grouped per shipping place (GoodsBuyCarBean.data).
     */
    @SuppressWarnings("unchecked")
    private JSONObject userPreOrder(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        Object lines = purchaseLines(user, r);
        if (lines instanceof String) {
            return fail((String) lines);
        }
        String ucdIds = r.param("sgs_id").isEmpty() ? String.join(",", OrderState.split(r.param("ucdIds"))) : "";
        OrderState.PreOrder pre = orders.newPreOrder(user.id, (List<OrderState.Line>) lines, ucdIds);
        AddressBook.Address address = address(user, r.intParam("ua_id", 0));

        JSONObject data = obj();
        data.put("uo_pre_id", pre.id);
        data.put("ucdIds", pre.ucdIds);
        JSONArray list = new JSONArray();
        long total = 0;
        int count = 0;
        for (int i = 0; i < pre.groups.size(); i++) {
            OrderState.Group group = pre.groups.get(i);
            JSONObject item = obj();
            item.put("orderNum", i + 1);
            item.put("uo_count", group.count());
            item.put("uo_freight", group.freight);
            item.put("uo_paymoney", group.goodsPay() + group.freight);
            item.put("orderGoodsList", preLines(group.lines));
            list.add(item);
            total += group.goodsPay() + group.freight;
            count += group.count();
        }
        data.put("uo_total_pay", total);
        data.put("uo_total_num", count);
        data.put("ua_id", address == null ? 0 : address.id);
        data.put("ua_name", address == null ? "" : address.name);
        data.put("ua_phone", address == null ? "" : address.phone);
        data.put("ua_address", address == null ? "" : address.fullText());
        data.put("orderList", list);
        return ok("查询成功", data);
    }

    private static JSONArray preLines(List<OrderState.Line> lines) {
        JSONArray list = new JSONArray();
        for (OrderState.Line line : lines) {
            JSONObject item = obj();
            item.put("sg_id", line.goodsId);
            item.put("uog_id", line.id == 0 ? "" : String.valueOf(line.id));
            item.put("uog_name", line.name);
            item.put("uog_url", line.url);
            item.put("uog_assemble", line.assemble);
            item.put("uog_address", line.area);
            item.put("uog_price", line.price);
            item.put("uog_count", line.count);
            list.add(item);
        }
        return list;
    }

    /**
     * service/buyNow: ui_token, sgs_id, ua_id, ma_id, goodsNum. What buying one spec costs
     * (GoodsBuyBean.data); the amounts are yuan, as the screen shows and adds them.
     */
    private JSONObject buyNow(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        State.Spec spec = CartApi.spec(state, r.intParam("sgs_id", 0));
        if (spec == null) {
            return fail("请选择规格");
        }
        State.Goods goods = state.goods.get(spec.goodsId);
        if (goods == null || "1".equals(goods.type)) {
            return fail("商品已下架");
        }
        int count = r.intParam("goodsNum", 0);
        String refused = CartApi.checkCount(count, spec);
        if (refused != null) {
            return fail(refused);
        }
        JSONObject data = obj();
        data.put("sg_name", goods.name);
        data.put("sgs_sg_id", String.valueOf(goods.id));
        data.put("sg_money", State.yuan(spec.money));
        data.put("sgs_money", State.yuan(spec.money * count));
        data.put("sgs_stock", String.valueOf(spec.stock));
        data.put("sgs_url", goods.url);
        data.put("sgs_assemble", spec.assemble);
        data.put("goodsNum", String.valueOf(count));
        data.put("s_transport_cost", State.yuan(goods.expressPrice));
        return ok("查询成功", data);
    }

    /**
     * order/carSettleDetails: ui_token, ua_id, uo_pre_id, ucdIds, uo_memo (the orders' notes,
     * comma-separated). The first call confirms the pre-order into orders awaiting payment; every
     * call answers the merged settlement (CarSettleDetailBean.data) with its payment deadline.
     */
    private JSONObject carSettleDetails(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.PreOrder pre = orders.preOrders.get(r.param("uo_pre_id"));
        if (pre == null || pre.userId != user.id) {
            return fail("订单不存在");
        }
        if (!pre.confirmed) {
            String refused = confirm(user, pre, r.intParam("ua_id", 0), r.param("uo_memo"));
            if (refused != null) {
                return fail(refused);
            }
        }
        orders.tick();
        return ok("查询成功", settlement(pre));
    }

    /** Confirms a pre-order for an address; the reason when refused, or null. */
    private String confirm(State.User user, OrderState.PreOrder pre, int addressId, String memo) {
        AddressBook.Address address = address(user, addressId);
        if (address == null) {
            return "请选择收货地址";
        }
        for (OrderState.Group group : pre.groups) {
            for (OrderState.Line line : group.lines) {
                State.Spec spec = CartApi.spec(state, line.specId);
                State.Goods goods = state.goods.get(line.goodsId);
                if (spec == null || goods == null || "1".equals(goods.type)) {
                    return line.name + "已下架";
                }
                if (line.count > spec.stock) {
                    return line.name + "库存不足";
                }
            }
        }
        List<String> memos = memo.isEmpty() ? new ArrayList<>() : Arrays.asList(memo.split(",", -1));
        orders.confirm(pre, address, memos, cart);
        return null;
    }

    private JSONObject settlement(OrderState.PreOrder pre) {
        JSONObject data = obj();
        long goodsPay = 0;
        long freight = 0;
        int count = 0;
        boolean unpaid = false;
        boolean allCancelled = true;
        JSONArray list = new JSONArray();
        OrderState.Order first = null;
        for (String id : pre.orderIds) {
            OrderState.Order order = orders.orders.get(id);
            first = first == null ? order : first;
            goodsPay += order.goodsPay();
            freight += order.freight;
            count += order.count();
            unpaid |= order.status == OrderState.AWAITING_PAYMENT;
            allCancelled &= order.status == OrderState.CANCELLED;
            JSONObject item = obj();
            item.put("orderNum", order.id);
            item.put("uo_paymoney", order.total());
            item.put("uo_freight", order.freight);
            item.put("uo_count", order.count());
            item.put("orderGoodsList", preLines(order.lines));
            list.add(item);
        }
        data.put("uo_total_id", pre.totalId);
        data.put("uo_pre_id", pre.id);
        data.put("uo_status", unpaid ? "0" : allCancelled ? "4" : "1");
        data.put("uo_total_pay", goodsPay + freight);
        data.put("uo_goods_pay", goodsPay);
        data.put("uo_express", freight);
        data.put("uo_total_num", count);
        data.put("ua_id", first == null ? 0 : first.addressId);
        data.put("ua_name", first == null ? "" : first.uaName);
        data.put("ua_phone", first == null ? "" : first.uaPhone);
        data.put("ua_address", first == null ? "" : first.uaAddress);
        data.put("uo_addtime", pre.addTime);
        data.put("uo_total_last_time", pre.deadline);
        data.put("orderList", list);
        return data;
    }

    // ---- paying ----

    /**
     * order/payOrder: ui_token, uo_id (an order, or a pre-order for all its orders), payType 1
     * WeChat / 2 Alipay. data: the WeChat PayBean as JSON text (partnerid, prepayid, noncestr,
     * timestamp, sign) or the Alipay order string.
     */
    private JSONObject payOrder(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        orders.tick();
        return pay(user, r.param("uo_id"), r.intParam("payType", 0));
    }

    private JSONObject pay(State.User user, String id, int channel) {
        List<OrderState.Order> named = orders.ordersOf(id);
        List<OrderState.Order> toPay = new ArrayList<>();
        for (OrderState.Order order : named) {
            if (order.userId != user.id) {
                return fail("订单不存在");
            }
            if (order.status == OrderState.AWAITING_PAYMENT) {
                toPay.add(order);
            }
        }
        if (named.isEmpty()) {
            return fail("订单不存在");
        }
        if (toPay.isEmpty()) {
            boolean cancelled = true;
            for (OrderState.Order order : named) {
                cancelled &= order.status == OrderState.CANCELLED;
            }
            return fail(cancelled ? "订单已取消，请重新下单" : "订单已支付");
        }
        if (channel != OrderState.WECHAT && channel != OrderState.ALIPAY) {
            return fail("请选择支付方式");
        }
        OrderState.Payment payment = orders.newPayment(id, toPay, channel);
        String subject = toPay.get(0).lines.get(0).name + (toPay.size() > 1 || toPay.get(0).lines.size() > 1 ? "等商品" : "");
        return ok("下单成功", StubServer.payment(channel == OrderState.WECHAT, payment.tradeNo, payment.amount, subject));
    }

    /**
     * service/goodsOrder: ui_token, ucdIds or (sgs_id, goodsNum), ua_id, payType 1 WeChat /
     * 2 Alipay. Settles and confirms the purchase and answers its payment, as order/payOrder.
     */
    @SuppressWarnings("unchecked")
    private JSONObject goodsOrder(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        int channel = r.intParam("payType", 0);
        if (channel != OrderState.WECHAT && channel != OrderState.ALIPAY) {
            return fail("请选择支付方式");
        }
        Object lines = purchaseLines(user, r);
        if (lines instanceof String) {
            return fail((String) lines);
        }
        String ucdIds = r.param("sgs_id").isEmpty() ? String.join(",", OrderState.split(r.param("ucdIds"))) : "";
        OrderState.PreOrder pre = orders.newPreOrder(user.id, (List<OrderState.Line>) lines, ucdIds);
        String refused = confirm(user, pre, r.intParam("ua_id", 0), "");
        if (refused != null) {
            return fail(refused);
        }
        return pay(user, pre.id, channel);
    }

    // ---- orders ----

    /**
     * order/getOrderList: ui_token, uo_status ("" for all), pageNum. The user's orders, latest
     * first, ten a page (OrderListNewBean.data).
     */
    private JSONObject getOrderList(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        int status = r.param("uo_status").isEmpty() ? -1 : r.intParam("uo_status", -2);
        List<OrderState.Order> found = new ArrayList<>();
        for (OrderState.Order order : orders.orders(user.id)) {
            if (status == -1 || order.status == status) {
                found.add(order);
            }
        }
        JSONArray list = new JSONArray();
        for (OrderState.Order order : page(found, r.intParam("pageNum", 1), PAGE_SIZE)) {
            JSONObject item = obj();
            item.put("uo_id", order.id);
            item.put("uo_status", String.valueOf(order.status));
            item.put("uo_paymoney", order.total());
            item.put("uo_freight", order.freight);
            item.put("uo_allgoods_count", order.count());
            item.put("uo_waybill", order.waybill);
            item.put("uo_paytime", order.payTime);
            item.put("uo_addtime", order.addTime);
            item.put("uo_remind", order.reminded ? "1" : "0");
            item.put("uo_sendtime", order.sendTime);
            item.put("uo_endtime", order.endTime);
            item.put("is_refund", orders.refundOf(order.id) == null ? "0" : "1");
            item.put("ua_name", order.uaName);
            item.put("ua_phone", order.uaPhone);
            item.put("orderGoodsList", orderLines(order));
            list.add(item);
        }
        JSONObject data = obj();
        data.put("totalPage", totalPages(found.size(), PAGE_SIZE));
        data.put("list", list);
        return ok("查询成功", data);
    }

    private static JSONArray orderLines(OrderState.Order order) {
        JSONArray list = new JSONArray();
        for (OrderState.Line line : order.lines) {
            JSONObject item = obj();
            item.put("uog_id", String.valueOf(line.id));
            item.put("uog_name", line.name);
            item.put("sgs_assemble", line.assemble);
            item.put("uog_price", line.price);
            item.put("uog_count", line.count);
            item.put("sg_url", line.url);
            item.put("is_Evaluate", line.evaluated ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /** order/getOrderDetail: ui_token, uo_id. One order (OrderDetailBean.data). */
    private JSONObject getOrderDetail(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.Order order = order(user, r.param("uo_id"));
        if (order == null) {
            return fail("订单不存在");
        }
        JSONObject data = obj();
        data.put("uo_id", order.id);
        data.put("uo_status", String.valueOf(order.status));
        data.put("uo_total_pay", order.total());
        data.put("uo_pay_goods", order.goodsPay());
        data.put("uo_freight", order.freight);
        data.put("uo_allgoods_count", order.count());
        data.put("ua_name", order.uaName);
        data.put("ua_phone", order.uaPhone);
        data.put("ua_address", order.uaAddress);
        data.put("uo_addtime", order.addTime);
        data.put("uo_paytime", order.payTime);
        data.put("uo_sendtime", order.sendTime);
        data.put("uo_endtime", order.endTime);
        data.put("uo_waybill", order.waybill);
        long lastTime = 0;
        if (order.status == OrderState.AWAITING_PAYMENT) {
            lastTime = order.payDeadline;
        } else if (order.status == OrderState.SHIPPED) {
            lastTime = order.autoConfirmTime;
        }
        data.put("last_time", lastTime);
        data.put("final_time", order.status >= OrderState.COMPLETED ? order.endTime : "");
        OrderState.Refund refund = orders.refundOf(order.id);
        data.put("is_refund", refund == null ? "0" : "1");
        data.put("refundType", refund == null ? "" : refund.type);
        data.put("refundState", refund == null ? "" : String.valueOf(refund.state));
        OrderState.Waybill waybill = orders.waybills.get(order.waybill);
        OrderState.Track latest = waybill == null || waybill.tracks.isEmpty() ? null
                : waybill.tracks.get(waybill.tracks.size() - 1);
        data.put("expressInfo", latest == null ? "" : latest.context);
        data.put("expressTime", latest == null ? "" : latest.time);
        JSONArray list = new JSONArray();
        for (OrderState.Line line : order.lines) {
            JSONObject item = obj();
            item.put("uog_id", String.valueOf(line.id));
            item.put("uog_name", line.name);
            item.put("uog_price", line.price);
            item.put("uog_count", line.count);
            item.put("sg_url", line.url);
            item.put("sgs_assemble", line.assemble);
            list.add(item);
        }
        data.put("orderGoodsList", list);
        return ok("查询成功", data);
    }

    /**
     * order/cancelOrder: ui_token, uo_pre_id (an order awaiting payment, or a merged settlement
     * for all its orders awaiting payment).
     */
    private JSONObject cancelOrder(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        orders.tick();
        List<OrderState.Order> named = orders.ordersOf(r.param("uo_pre_id"));
        if (named.isEmpty() || named.get(0).userId != user.id) {
            return fail("订单不存在");
        }
        boolean done = false;
        for (OrderState.Order order : named) {
            if (order.status == OrderState.AWAITING_PAYMENT) {
                orders.cancel(order, "用户取消");
                done = true;
            }
        }
        return done ? ok("订单已取消") : fail("当前订单状态不可取消");
    }

    /** order/remindOrder: ui_token, uo_id (an order awaiting shipment). */
    private JSONObject remindOrder(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.Order order = order(user, r.param("uo_id"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (order.status != OrderState.AWAITING_SHIPMENT) {
            return fail("当前订单状态不可提醒发货");
        }
        if (order.reminded) {
            return fail("您已提醒过商家，请耐心等待");
        }
        order.reminded = true;
        return ok("已提醒商家尽快发货");
    }

    /** order/confirmOrder: ui_token, uo_id (a shipped order). */
    private JSONObject confirmOrder(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.Order order = order(user, r.param("uo_id"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (order.status != OrderState.SHIPPED) {
            return fail("当前订单状态不可确认收货");
        }
        orders.complete(order, State.now());
        return ok("确认收货成功");
    }

    /**
     * order/buyAgain: ui_token, uoId. The order's goods go back into the cart, as many as each
     * row and the stock allow.
     */
    private JSONObject buyAgain(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.Order order = order(user, r.param("uoId"));
        if (order == null) {
            return fail("订单不存在");
        }
        int added = 0;
        for (OrderState.Line line : order.lines) {
            State.Spec spec = CartApi.spec(state, line.specId);
            State.Goods goods = spec == null ? null : state.goods.get(spec.goodsId);
            if (goods == null || "1".equals(goods.type)) {
                continue;
            }
            CartState.Row row = cart.rowOfSpec(user.id, spec.id);
            int have = row == null ? 0 : row.count;
            int count = Math.min(have + line.count, Math.min(CartState.MAX_COUNT, spec.stock));
            if (count <= have) {
                continue;
            }
            if (row == null) {
                cart.add(user.id, goods.id, spec.id, count);
            } else {
                row.count = count;
            }
            added++;
        }
        return added > 0 ? ok("已加入购物车") : fail("商品已下架或库存不足");
    }

    // ---- logistics ----

    /**
     * order/getExpressMessage: ui_token, uo_id. The order's parcel (ExpressInfoBean.data), the
     * latest event first, each dated by day (ftime) and time of day (time).
     */
    private JSONObject getExpressInfo(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.Order order = order(user, r.param("uo_id"));
        OrderState.Waybill waybill = order == null ? null : orders.waybills.get(order.waybill);
        if (waybill == null) {
            return fail("暂无物流信息");
        }
        JSONArray events = new JSONArray();
        for (int i = waybill.tracks.size() - 1; i >= 0; i--) {
            OrderState.Track track = waybill.tracks.get(i);
            JSONObject item = obj();
            item.put("context", track.context);
            item.put("ftime", track.time.substring(0, 10));
            item.put("time", track.time.substring(11, 16));
            events.add(item);
        }
        JSONObject data = obj();
        data.put("com", waybill.company);
        data.put("nu", waybill.number);
        data.put("expressPic", "express/" + waybill.company + ".png");
        data.put("data", events);
        return ok("查询成功", data);
    }

    /**
     * service/public/getExpressMessage: ui_token, num (the waybill), uo_id. data is the parcel as
     * JSON text in the courier-query form: nu, com, state ("3" signed for, "0" on the way),
     * status, ischeck, condition, message and the events (context, time, ftime), latest first.
     */
    private JSONObject getExpressMessage(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        String number = r.param("num");
        if (number.isEmpty()) {
            OrderState.Order order = order(user, r.param("uo_id"));
            number = order == null ? "" : order.waybill;
        }
        OrderState.Waybill waybill = orders.waybills.get(number);
        if (waybill == null) {
            return fail("暂无物流信息");
        }
        boolean signed = false;
        for (OrderState.Order order : orders.orders.values()) {
            signed |= number.equals(order.waybill) && order.status == OrderState.COMPLETED;
        }
        JSONArray events = new JSONArray();
        for (int i = waybill.tracks.size() - 1; i >= 0; i--) {
            OrderState.Track track = waybill.tracks.get(i);
            JSONObject item = obj();
            item.put("context", track.context);
            item.put("time", track.time);
            item.put("ftime", track.time);
            events.add(item);
        }
        JSONObject parcel = obj();
        parcel.put("message", "ok");
        parcel.put("nu", waybill.number);
        parcel.put("ischeck", signed ? "1" : "0");
        parcel.put("condition", "F00");
        parcel.put("com", waybill.company);
        parcel.put("status", "200");
        parcel.put("state", signed ? "3" : "0");
        parcel.put("data", events);
        return ok("查询成功", parcel.toJSONString());
    }

    // ---- evaluations ----

    /**
     * order/userEvaluateList: ui_token, pageNum. The goods of completed orders not yet evaluated,
     * ten a page (ToEvaluateBean.data).
     */
    private JSONObject userEvaluateList(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        List<OrderState.Line> found = orders.toEvaluate(user.id);
        JSONArray list = new JSONArray();
        for (OrderState.Line line : page(found, r.intParam("pageNum", 1), PAGE_SIZE)) {
            JSONObject item = obj();
            item.put("uog_id", String.valueOf(line.id));
            item.put("uog_name", line.name);
            item.put("uog_url", line.url);
            item.put("uog_assemble", line.assemble);
            item.put("uog_price", line.price);
            list.add(item);
        }
        JSONObject data = obj();
        data.put("totalPage", totalPages(found.size(), PAGE_SIZE));
        data.put("list", list);
        return ok("查询成功", data);
    }

    /**
     * basic/uploadMultipleForApp: multipart files. Keeps each picture and answers their stored
     * names, comma-separated (UploadPicBean.data), as files under
     * http://images.example/profile/upload/.
     */
    private JSONObject uploadMultiple(StubServer.Request r) {
        List<String> names = new ArrayList<>();
        for (StubServer.Part part : r.parts("files")) {
            if (part.filename == null || part.data.length == 0) {
                continue;
            }
            int dot = part.filename.lastIndexOf('.');
            String extension = dot < 0 ? ".jpg" : part.filename.substring(dot).toLowerCase();
            String name = "evaluate/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                    + UUID.randomUUID().toString().replace("-", "") + extension;
            orders.uploads.put(name, part.data);
            names.add(name);
        }
        if (names.isEmpty()) {
            return fail("请选择图片");
        }
        return ok("上传成功", String.join(",", names));
    }

    /**
     * order/addEvaluate: ui_token, uog_id, score (1-5), content, pictureList (uploaded names,
     * comma-separated, or ""). The goods leave the list to evaluate and the evaluation shows
     * among the goods' comments.
     */
    private JSONObject addEvaluate(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        int lineId = r.intParam("uog_id", 0);
        OrderState.Order order = orders.orderOfLine(user.id, lineId);
        if (order == null) {
            return fail("订单商品不存在");
        }
        OrderState.Line line = order.line(lineId);
        if (order.status != OrderState.COMPLETED) {
            return fail("确认收货后才能评价");
        }
        if (line.evaluated) {
            return fail("该商品已评价");
        }
        int score = r.intParam("score", 0);
        if (score < 1 || score > 5) {
            return fail("请选择评分");
        }
        OrderState.Evaluation evaluation = new OrderState.Evaluation();
        evaluation.lineId = line.id;
        evaluation.orderId = order.id;
        evaluation.userId = user.id;
        evaluation.score = score;
        evaluation.content = r.param("content");
        evaluation.pics.addAll(OrderState.split(r.param("pictureList")));
        evaluation.addTime = State.now();
        orders.evaluations.add(evaluation);
        line.evaluated = true;
        state.part(CatalogState.class).addComment(line.goodsId, user, score, evaluation.content, evaluation.pics);
        return ok("评价成功");
    }

    /**
     * service/usergoods/listinfo: ui_token, curr (page). The user's evaluations, latest first,
     * ten a page (EvaluateListBean.data); prices in yuan, as the screen shows them.
     */
    private JSONObject evaluationList(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        List<OrderState.Evaluation> found = new ArrayList<>();
        for (OrderState.Evaluation evaluation : orders.evaluations) {
            if (evaluation.userId == user.id) {
                found.add(0, evaluation);
            }
        }
        JSONArray list = new JSONArray();
        for (OrderState.Evaluation evaluation : page(found, r.intParam("curr", 1), PAGE_SIZE)) {
            OrderState.Order order = orders.orders.get(evaluation.orderId);
            OrderState.Line line = order.line(evaluation.lineId);
            JSONObject item = obj();
            item.put("uog_id", String.valueOf(line.id));
            item.put("uog_order_id", order.id);
            item.put("uog_goods_stock_id", String.valueOf(line.specId));
            item.put("uog_price", State.yuan(line.price));
            item.put("uog_count", String.valueOf(line.count));
            item.put("sumPrice", State.yuan(line.price * line.count));
            item.put("uog_addtime", evaluation.addTime);
            item.put("uog_quality_score", evaluation.score);
            item.put("uog_content", evaluation.content);
            item.put("uogp_pic", String.join(",", evaluation.pics));
            item.put("sg_id", String.valueOf(line.goodsId));
            item.put("sg_name", line.name);
            item.put("sg_url", line.url);
            item.put("sgs_assemble", line.assemble);
            item.put("ui_id", String.valueOf(user.id));
            item.put("ui_nickname", user.nickname);
            item.put("ui_headurl", user.headUrl);
            list.add(item);
        }
        return ok("查询成功", list);
    }

    // ---- refunds ----

    /** findOrderBackReason: the return reasons (RefundInfoBean.data). */
    private JSONObject backReasons(StubServer.Request r) {
        JSONArray list = new JSONArray();
        for (OrderState.BackReason reason : orders.backReasons) {
            JSONObject item = obj();
            item.put("br_id", String.valueOf(reason.id));
            item.put("br_content", reason.content);
            list.add(item);
        }
        return ok("查询成功", list);
    }

    /**
     * server/createRefundInfo: ui_token, uoId, refundType ("0" return goods and refund, "1"
     * refund only, "2" price difference), refundRemark. A refund request for the whole order
     * (paid, shipped or completed), under review.
     */
    private JSONObject createRefundInfo(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.Order order = order(user, r.param("uoId"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (order.status < OrderState.AWAITING_SHIPMENT || order.status > OrderState.COMPLETED) {
            return fail("当前订单状态不可申请退款");
        }
        String type = r.param("refundType");
        if (!type.equals("0") && !type.equals("1") && !type.equals("2")) {
            return fail("请选择退款方式");
        }
        for (OrderState.Refund refund : orders.refunds) {
            if (refund.orderId.equals(order.id) && refund.state != OrderState.REFUND_REFUSED) {
                return fail("该订单已申请售后，请勿重复提交");
            }
        }
        orders.newRefund(order, order.lines, type, r.param("refundRemark"), true);
        return ok("申请已提交，请等待审核");
    }

    /**
     * service/usergoods/wantdrawback: ui_token, uo_id, uog_id, uog_back_detail (the index of the
     * return reason), uog_backReason (the user's words). A return request for one goods row of a
     * shipped or completed order.
     */
    private JSONObject wantDrawback(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.Order order = order(user, r.param("uo_id"));
        OrderState.Line line = order == null ? null : order.line(r.intParam("uog_id", 0));
        if (line == null) {
            return fail("订单商品不存在");
        }
        if (order.status != OrderState.SHIPPED && order.status != OrderState.COMPLETED) {
            return fail("当前订单状态不可申请退货");
        }
        int index = r.intParam("uog_back_detail", -1);
        if (index < 0 || index >= orders.backReasons.size()) {
            return fail("请选择退货原因");
        }
        for (OrderState.Refund refund : orders.refunds) {
            if (refund.orderId.equals(order.id) && refund.state != OrderState.REFUND_REFUSED
                    && refund.lineIds.contains(line.id)) {
                return fail("该商品已申请售后，请勿重复提交");
            }
        }
        String words = r.param("uog_backReason");
        String remark = orders.backReasons.get(index).content + (words.isEmpty() ? "" : "：" + words);
        orders.newRefund(order, Collections.singletonList(line), "0", remark, false);
        return ok("申请已提交，请等待审核");
    }

    /**
     * server/searchRefundList: ui_token, pageNum. The user's refund requests, latest first, ten a
     * page (OrderBackListBean.data).
     */
    private JSONObject searchRefundList(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        List<OrderState.Refund> found = new ArrayList<>();
        for (OrderState.Refund refund : orders.refunds) {
            if (refund.userId == user.id) {
                found.add(0, refund);
            }
        }
        JSONArray rows = new JSONArray();
        for (OrderState.Refund refund : page(found, r.intParam("pageNum", 1), PAGE_SIZE)) {
            rows.add(refundData(refund));
        }
        JSONObject data = obj();
        data.put("total", found.size());
        data.put("totalPage", totalPages(found.size(), PAGE_SIZE));
        data.put("rows", rows);
        return ok("查询成功", data);
    }

    /** server/searchRefundInfo: ui_token, uoId. The order's latest refund request (RefundDetailBean.data). */
    private JSONObject searchRefundInfo(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.Order order = order(user, r.param("uoId"));
        OrderState.Refund refund = order == null ? null : orders.refundOf(order.id);
        if (refund == null) {
            return fail("售后申请不存在");
        }
        JSONObject data = refundData(refund);
        data.put("isDistributionType", "0");
        data.put("examineReason", refund.examineReason);
        return ok("查询成功", data);
    }

    /** server/removeRefundInfo: ui_token, afterSaleId. Withdraws a request under review. */
    private JSONObject removeRefundInfo(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        OrderState.Refund refund = orders.refund(r.intParam("afterSaleId", 0));
        if (refund == null || refund.userId != user.id) {
            return fail("售后申请不存在");
        }
        if (refund.state != OrderState.REFUND_PENDING) {
            return fail("当前售后状态不可取消");
        }
        orders.removeRefund(refund.id);
        return ok("已取消申请");
    }

    private JSONObject refundData(OrderState.Refund refund) {
        OrderState.Order order = orders.orders.get(refund.orderId);
        JSONArray goods = new JSONArray();
        int count = 0;
        for (OrderState.Line line : order.lines) {
            if (!refund.lineIds.contains(line.id)) {
                continue;
            }
            JSONObject item = obj();
            item.put("sgId", String.valueOf(line.goodsId));
            item.put("sgName", line.name);
            item.put("sgsAssemble", line.assemble);
            item.put("sgUrl", line.url);
            item.put("uogPrice", String.valueOf(line.price));
            item.put("uogCount", String.valueOf(line.count));
            goods.add(item);
            count += line.count;
        }
        JSONObject data = obj();
        data.put("afterSaleId", String.valueOf(refund.id));
        data.put("uoId", order.id);
        data.put("refundType", refund.type);
        data.put("refundState", String.valueOf(refund.state));
        data.put("refundRemark", refund.remark);
        data.put("uoPaymoney", refund.amount);
        data.put("uoFreight", refund.wholeOrder ? order.freight : 0);
        data.put("uoPaytime", order.payTime);
        data.put("countAll", String.valueOf(count));
        data.put("shopGoodsRefundList", goods);
        return data;
    }

    // ---- helpers ----

    /** One of the user's orders; null when there is none with that id. */
    private OrderState.Order order(State.User user, String id) {
        orders.tick();
        OrderState.Order order = orders.orders.get(id);
        return order == null || order.userId != user.id ? null : order;
    }

    /** One of the user's addresses; null for 0 or an id not in the user's address book. */
    private AddressBook.Address address(State.User user, int id) {
        if (id == 0) {
            return null;
        }
        for (AddressBook.Address address : state.part(AddressBook.class).addresses(user.id)) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }
}
