/*
 * Stands in for the backend server's order data: pre-orders (a settlement of cart rows or of one
 * goods spec, grouped per shipping place), the orders made from them with their state, payments
 * asked for, waybills with their tracking events, refund requests, evaluations and uploaded
 * evaluation photos. Got with state.part(OrderState.class); OrderApi answers the order paths
 * from it.
 *
 * Order states: 0 awaiting payment, 1 awaiting shipment, 2 shipped, 3 completed, 4 cancelled,
 * 5 refunded. Amounts are in fen.
 *
 * The public methods below let a test place a user's order (placeOrder), act as the shop's side
 * (markPaid, ship, addTracking, approveRefund, rejectRefund) and as a payment provider's callback
 * (notifyPaid). An unpaid order is cancelled once its payment window (payWindowSeconds) has
 * passed, and a shipped one is completed once autoConfirmSeconds have passed since shipping; both
 * happen when the state is next read.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderState {

    public static final int AWAITING_PAYMENT = 0;
    public static final int AWAITING_SHIPMENT = 1;
    public static final int SHIPPED = 2;
    public static final int COMPLETED = 3;
    public static final int CANCELLED = 4;
    public static final int REFUNDED = 5;

    /** Payment channels of order/payOrder. */
    public static final int WECHAT = 1;
    public static final int ALIPAY = 2;

    /** Refund request states: under review, refunded, refused. */
    public static final int REFUND_PENDING = 0;
    public static final int REFUND_DONE = 1;
    public static final int REFUND_REFUSED = 2;

    /** One goods spec in a pre-order or an order (an order goods row, uog). */
    public static class Line {
        /** The uog id; 0 until the line belongs to an order. */
        public int id;
        public int goodsId;
        public int specId;
        public String name;
        public String url;
        public String assemble;
        /** Where the goods ship from (Goods.areaName). */
        public String area;
        /** Unit price in fen. */
        public long price;
        public int count;
        /** The cart row the line was settled from, 0 for a direct purchase. */
        public int cartRowId;
        public boolean evaluated;
        public boolean refunded;

        Line copy() {
            Line line = new Line();
            line.goodsId = goodsId;
            line.specId = specId;
            line.name = name;
            line.url = url;
            line.assemble = assemble;
            line.area = area;
            line.price = price;
            line.count = count;
            line.cartRowId = cartRowId;
            return line;
        }
    }

    /** The goods of one shipping place in a pre-order, with their delivery fee. */
    public static class Group {
        public List<Line> lines = new ArrayList<>();
        public long freight;

        public long goodsPay() {
            long sum = 0;
            for (Line line : lines) {
                sum += line.price * line.count;
            }
            return sum;
        }

        public int count() {
            int sum = 0;
            for (Line line : lines) {
                sum += line.count;
            }
            return sum;
        }
    }

    /**
     * A settlement being confirmed (uo_pre_id). Once confirmed it has made one order per group
     * and is also known by its merged id (uo_total_id).
     */
    public static class PreOrder {
        public String id;
        public String totalId;
        public int userId;
        public List<Group> groups = new ArrayList<>();
        /** The cart rows it was made from, comma-separated; "" for a direct purchase. */
        public String ucdIds = "";
        public boolean confirmed;
        public List<String> orderIds = new ArrayList<>();
        public String addTime = "";
        /** Epoch seconds by which the orders must be paid. */
        public long deadline;
    }

    public static class Order {
        public String id;
        public int userId;
        /** The pre-order it was made from. */
        public String preId;
        public int status;
        public List<Line> lines = new ArrayList<>();
        public long freight;
        public String memo = "";
        public int addressId;
        public String uaName = "";
        public String uaPhone = "";
        public String uaAddress = "";
        public String addTime = "";
        public String payTime = "";
        public String sendTime = "";
        /** When it was completed, cancelled or refunded. */
        public String endTime = "";
        /** Epoch seconds: the payment deadline while unpaid, the automatic receipt once shipped. */
        public long payDeadline;
        public long autoConfirmTime;
        /** The channel it was paid through, 0 when unpaid or marked paid by the shop. */
        public int payType;
        public boolean reminded;
        public String company = "";
        public String waybill = "";
        public String cancelReason = "";

        public long goodsPay() {
            long sum = 0;
            for (Line line : lines) {
                sum += line.price * line.count;
            }
            return sum;
        }

        public long total() {
            return goodsPay() + freight;
        }

        public int count() {
            int sum = 0;
            for (Line line : lines) {
                sum += line.count;
            }
            return sum;
        }

        public Line line(int lineId) {
            for (Line line : lines) {
                if (line.id == lineId) {
                    return line;
                }
            }
            return null;
        }
    }

    /** A payment asked for through order/payOrder (or service/goodsOrder). */
    public static class Payment {
        /** The merchant's trade number (Alipay out_trade_no, WeChat's prepayid). */
        public String tradeNo;
        public int channel;
        /** The uo_id it was asked for: an order id or a pre-order id. */
        public String forId;
        public List<String> orderIds = new ArrayList<>();
        public long amount;
        public String time;
        public boolean paid;
    }

    public static class Track {
        public String time;
        public String context;
    }

    /** A parcel and its tracking events, oldest first. */
    public static class Waybill {
        public String number;
        public String company;
        public List<Track> tracks = new ArrayList<>();
    }

    public static class Refund {
        public int id;
        public int userId;
        public String orderId;
        /** "0" return goods and refund, "1" refund only, "2" refund the price difference. */
        public String type;
        public String remark = "";
        public int state;
        /** The order goods rows it covers. */
        public List<Integer> lineIds = new ArrayList<>();
        public long amount;
        public boolean wholeOrder;
        public String addTime;
        public String examineReason = "";
        public String endTime = "";
    }

    public static class Evaluation {
        public int lineId;
        public String orderId;
        public int userId;
        public int score;
        public String content;
        /** File names under http://images.example/profile/upload/. */
        public List<String> pics = new ArrayList<>();
        public String addTime;
    }

    /** A return reason of findOrderBackReason. */
    public static class BackReason {
        public int id;
        public String content;
    }

    /** How long a new order may stay unpaid, in seconds. */
    public long payWindowSeconds = 30 * 60;
    /** How long after shipping receipt is confirmed on its own, in seconds. */
    public long autoConfirmSeconds = 10 * 24 * 3600;

    public final Map<String, PreOrder> preOrders = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Payment> payments = new ArrayList<>();
    /** waybill number -> parcel; other areas may add their parcels (e.g. exchange orders) */
    public final Map<String, Waybill> waybills = new LinkedHashMap<>();
    public final List<Refund> refunds = new ArrayList<>();
    public final List<Evaluation> evaluations = new ArrayList<>();
    /** uploaded file name -> its bytes */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final List<BackReason> backReasons = new ArrayList<>();

    private State state;
    private int nextLineId = 1;
    private int nextRefundId = 1;

    public OrderState() {
        String[] reasons = {"商品质量问题", "商品与描述不符", "收到商品破损或变质", "发错货或漏发", "不想要了", "其他"};
        for (int i = 0; i < reasons.length; i++) {
            BackReason reason = new BackReason();
            reason.id = i + 1;
            reason.content = reasons[i];
            backReasons.add(reason);
        }
    }

    /**
     * Links the state to the server's State (goods stock and sales, locking). OrderApi calls it.
     */
    void attach(State state) {
        this.state = state;
    }

    // ---- the shop's side and the payment provider ----

    /**
     * A user's direct purchase of count of a goods spec, confirmed for the address as
     * order/userPreOrder and order/carSettleDetails do: an order awaiting payment, its stock
     * taken. Null for an unknown spec.
     */
    public Order placeOrder(int userId, AddressBook.Address address, int specId, int count) {
        synchronized (state) {
            State.Spec spec = CartApi.spec(state, specId);
            State.Goods goods = spec == null ? null : state.goods.get(spec.goodsId);
            if (goods == null) {
                return null;
            }
            Line line = new Line();
            line.goodsId = goods.id;
            line.specId = spec.id;
            line.name = goods.name;
            line.url = goods.url;
            line.assemble = spec.assemble;
            line.area = goods.areaName;
            line.price = spec.money;
            line.count = count;
            PreOrder pre = newPreOrder(userId, Arrays.asList(line), "");
            confirm(pre, address, new ArrayList<>(), state.part(CartState.class));
            return orders.get(pre.orderIds.get(0));
        }
    }

    /**
     * The shop marks an order paid, or every unpaid order of a pre-order (id, or merged id);
     * false when nothing was awaiting payment.
     */
    public boolean markPaid(String id) {
        synchronized (state) {
            tick();
            boolean done = false;
            for (Order order : ordersOf(id)) {
                if (order.status == AWAITING_PAYMENT) {
                    pay(order, 0);
                    done = true;
                }
            }
            return done;
        }
    }

    /**
     * What a payment provider's callback does: the payment with this trade number,
     * or the latest one asked for this order or pre-order id, is paid, and its orders still
     * awaiting payment move to awaiting shipment. False when there is no such payment or nothing
     * was left to pay.
     */
    public boolean notifyPaid(String tradeNo) {
        synchronized (state) {
            tick();
            Payment payment = null;
            for (Payment candidate : payments) {
                if (tradeNo.equals(candidate.tradeNo) || tradeNo.equals(candidate.forId)) {
                    payment = candidate;
                }
            }
            if (payment == null) {
                return false;
            }
            boolean done = false;
            for (String orderId : payment.orderIds) {
                Order order = orders.get(orderId);
                if (order != null && order.status == AWAITING_PAYMENT) {
                    pay(order, payment.channel);
                    done = true;
                }
            }
            payment.paid = payment.paid || done;
            return done;
        }
    }

    /**
     * The shop ships a paid order: the courier company, the waybill number and its first tracking
     * events, oldest first (dated an hour apart, the last one now). False when the order is not
     * awaiting shipment.
     */
    public boolean ship(String orderId, String company, String waybillNumber, String... events) {
        synchronized (state) {
            tick();
            Order order = orders.get(orderId);
            if (order == null || order.status != AWAITING_SHIPMENT) {
                return false;
            }
            long now = System.currentTimeMillis() / 1000;
            order.status = SHIPPED;
            order.company = company;
            order.waybill = waybillNumber;
            order.sendTime = State.now();
            order.autoConfirmTime = now + autoConfirmSeconds;
            send(company, waybillNumber, events);
            return true;
        }
    }

    /**
     * A parcel sent now (a goods or an exchange order's), with its first tracking events, oldest
     * first, dated an hour apart, the last one now; the logistics lookups read it.
     */
    public void send(String company, String waybillNumber, String... events) {
        synchronized (state) {
            long now = System.currentTimeMillis() / 1000;
            Waybill waybill = waybill(company, waybillNumber);
            for (int i = 0; i < events.length; i++) {
                addTrack(waybill, time(now - 3600L * (events.length - 1 - i)), events[i]);
            }
        }
    }

    /**
     * A new tracking event of a waybill, dated now; false for an unknown waybill.
     */
    public boolean addTracking(String waybillNumber, String context) {
        synchronized (state) {
            Waybill waybill = waybills.get(waybillNumber);
            if (waybill == null) {
                return false;
            }
            addTrack(waybill, State.now(), context);
            return true;
        }
    }

    /**
     * The parcel with this number, made (without events) when there is none yet.
     */
    public Waybill waybill(String company, String number) {
        synchronized (state) {
            Waybill waybill = waybills.get(number);
            if (waybill == null) {
                waybill = new Waybill();
                waybill.number = number;
                waybill.company = company;
                waybills.put(number, waybill);
            }
            return waybill;
        }
    }

    /**
     * The shop accepts a refund request under review: its goods are refunded, and an order whose
     * goods are all refunded moves to refunded. False when the request is not under review.
     */
    public boolean approveRefund(int afterSaleId) {
        synchronized (state) {
            Refund refund = refund(afterSaleId);
            if (refund == null || refund.state != REFUND_PENDING) {
                return false;
            }
            refund.state = REFUND_DONE;
            refund.endTime = State.now();
            Order order = orders.get(refund.orderId);
            if (order != null) {
                boolean all = true;
                for (Line line : order.lines) {
                    if (refund.lineIds.contains(line.id)) {
                        line.refunded = true;
                    }
                    all &= line.refunded;
                }
                if (all) {
                    order.status = REFUNDED;
                    order.endTime = refund.endTime;
                }
            }
            return true;
        }
    }

    /**
     * The shop refuses a refund request under review, with its reason.
     */
    public boolean rejectRefund(int afterSaleId, String reason) {
        synchronized (state) {
            Refund refund = refund(afterSaleId);
            if (refund == null || refund.state != REFUND_PENDING) {
                return false;
            }
            refund.state = REFUND_REFUSED;
            refund.examineReason = reason;
            refund.endTime = State.now();
            return true;
        }
    }

    // ---- reading ----

    /**
     * A user's orders, the latest first.
     */
    public List<Order> orders(int userId) {
        synchronized (state) {
            tick();
            List<Order> list = new ArrayList<>();
            for (Order order : orders.values()) {
                if (order.userId == userId) {
                    list.add(0, order);
                }
            }
            return list;
        }
    }

    /**
     * The orders an id names: the order with that id, or the orders of the pre-order with that
     * id or merged id.
     */
    List<Order> ordersOf(String id) {
        List<Order> list = new ArrayList<>();
        Order order = orders.get(id);
        if (order != null) {
            list.add(order);
            return list;
        }
        PreOrder pre = preOrderByAnyId(id);
        if (pre != null) {
            for (String orderId : pre.orderIds) {
                list.add(orders.get(orderId));
            }
        }
        return list;
    }

    PreOrder preOrderByAnyId(String id) {
        PreOrder pre = preOrders.get(id);
        if (pre != null) {
            return pre;
        }
        for (PreOrder candidate : preOrders.values()) {
            if (id.equals(candidate.totalId)) {
                return candidate;
            }
        }
        return null;
    }

    public Refund refund(int afterSaleId) {
        for (Refund refund : refunds) {
            if (refund.id == afterSaleId) {
                return refund;
            }
        }
        return null;
    }

    /** The latest refund request of an order; null when there is none. */
    public Refund refundOf(String orderId) {
        Refund latest = null;
        for (Refund refund : refunds) {
            if (refund.orderId.equals(orderId)) {
                latest = refund;
            }
        }
        return latest;
    }

    /** The order goods rows of a user's completed orders still to be evaluated, latest order first. */
    List<Line> toEvaluate(int userId) {
        List<Line> list = new ArrayList<>();
        for (Order order : orders(userId)) {
            if (order.status == COMPLETED) {
                for (Line line : order.lines) {
                    if (!line.evaluated) {
                        list.add(line);
                    }
                }
            }
        }
        return list;
    }

    /** The order that holds an order goods row of a user; null when there is none. */
    Order orderOfLine(int userId, int lineId) {
        for (Order order : orders.values()) {
            if (order.userId == userId && order.line(lineId) != null) {
                return order;
            }
        }
        return null;
    }

    // ---- changes ----

    /**
     * Makes a pre-order from lines, grouped per shipping place in the order the places first
     * appear, each group's fee the highest delivery fee of its goods.
     */
    PreOrder newPreOrder(int userId, List<Line> lines, String ucdIds) {
        PreOrder pre = new PreOrder();
        pre.id = "P" + number("preOrder");
        pre.userId = userId;
        pre.ucdIds = ucdIds;
        Map<String, Group> byArea = new LinkedHashMap<>();
        for (Line line : lines) {
            Group group = byArea.get(line.area);
            if (group == null) {
                group = new Group();
                byArea.put(line.area, group);
                pre.groups.add(group);
            }
            group.lines.add(line);
            State.Goods goods = state.goods.get(line.goodsId);
            if (goods != null && goods.expressPrice > group.freight) {
                group.freight = goods.expressPrice;
            }
        }
        preOrders.put(pre.id, pre);
        return pre;
    }

    /**
     * Confirms a pre-order: one order per group, awaiting payment, sent to the address; the stock
     * is taken and the settled cart rows leave the cart. Memos are the orders' notes in group
     * order.
     */
    void confirm(PreOrder pre, AddressBook.Address address, List<String> memos, CartState cart) {
        long now = System.currentTimeMillis() / 1000;
        pre.confirmed = true;
        pre.totalId = "H" + number("totalOrder");
        pre.addTime = State.now();
        pre.deadline = now + payWindowSeconds;
        for (int i = 0; i < pre.groups.size(); i++) {
            Group group = pre.groups.get(i);
            Order order = new Order();
            order.id = number("order");
            order.userId = pre.userId;
            order.preId = pre.id;
            order.status = AWAITING_PAYMENT;
            order.freight = group.freight;
            order.memo = i < memos.size() ? memos.get(i) : "";
            order.addressId = address.id;
            order.uaName = address.name;
            order.uaPhone = address.phone;
            order.uaAddress = address.fullText();
            order.addTime = pre.addTime;
            order.payDeadline = pre.deadline;
            for (Line planned : group.lines) {
                Line line = planned.copy();
                line.id = nextLineId++;
                order.lines.add(line);
                State.Spec spec = CartApi.spec(state, line.specId);
                if (spec != null) {
                    spec.stock -= line.count;
                }
                if (line.cartRowId != 0) {
                    cart.remove(pre.userId, line.cartRowId);
                }
            }
            orders.put(order.id, order);
            pre.orderIds.add(order.id);
        }
    }

    /** Cancels an unpaid order and puts its stock back. */
    void cancel(Order order, String reason) {
        order.status = CANCELLED;
        order.cancelReason = reason;
        order.endTime = State.now();
        for (Line line : order.lines) {
            State.Spec spec = CartApi.spec(state, line.specId);
            if (spec != null) {
                spec.stock += line.count;
            }
        }
    }

    Payment newPayment(String forId, List<Order> toPay, int channel) {
        Payment payment = new Payment();
        payment.tradeNo = "T" + number("payment");
        payment.channel = channel;
        payment.forId = forId;
        payment.time = State.now();
        for (Order order : toPay) {
            payment.orderIds.add(order.id);
            payment.amount += order.total();
        }
        payments.add(payment);
        return payment;
    }

    Refund newRefund(Order order, List<Line> lines, String type, String remark, boolean wholeOrder) {
        Refund refund = new Refund();
        refund.id = nextRefundId++;
        refund.userId = order.userId;
        refund.orderId = order.id;
        refund.type = type;
        refund.remark = remark;
        refund.state = REFUND_PENDING;
        refund.wholeOrder = wholeOrder;
        refund.addTime = State.now();
        for (Line line : lines) {
            refund.lineIds.add(line.id);
            refund.amount += line.price * line.count;
        }
        if (wholeOrder) {
            refund.amount += order.freight;
        }
        refunds.add(refund);
        return refund;
    }

    /**
     * Moves orders whose time is up: unpaid past the payment window are cancelled, shipped past
     * the automatic receipt are completed.
     */
    void tick() {
        long now = System.currentTimeMillis() / 1000;
        for (Order order : orders.values()) {
            if (order.status == AWAITING_PAYMENT && order.payDeadline <= now) {
                cancel(order, "订单已过期");
                order.endTime = time(order.payDeadline);
            } else if (order.status == SHIPPED && order.autoConfirmTime <= now) {
                complete(order, time(order.autoConfirmTime));
            }
        }
    }

    /**
     * A shipped order is completed: its pending rebates are settled, and the buyer is credited
     * the points its goods give (sg_give_integral x count).
     */
    void complete(Order order, String endTime) {
        order.status = COMPLETED;
        order.endTime = endTime;
        Wallet wallet = state.part(Wallet.class);
        wallet.settle(state, order.id);
        long points = 0;
        for (Line line : order.lines) {
            State.Goods goods = state.goods.get(line.goodsId);
            points += goods == null ? 0 : goods.giveIntegral * line.count;
        }
        State.User user = state.users.get(order.userId);
        if (user != null) {
            wallet.change(user, Wallet.INTEGRAL, points, "购物赠送", "order");
        }
    }

    private void pay(Order order, int channel) {
        order.status = AWAITING_SHIPMENT;
        order.payType = channel;
        order.payTime = State.now();
        state.part(Wallet.class).rebate(state, order.userId, order.id, order.total());
        for (Line line : order.lines) {
            State.Goods goods = state.goods.get(line.goodsId);
            if (goods != null) {
                goods.payCount++;
            }
        }
    }

    private static void addTrack(Waybill waybill, String time, String context) {
        Track track = new Track();
        track.time = time;
        track.context = context;
        waybill.tracks.add(track);
    }

    /** Removes a refund request (one under review, cancelled by the user). */
    boolean removeRefund(int afterSaleId) {
        for (Iterator<Refund> it = refunds.iterator(); it.hasNext(); ) {
            if (it.next().id == afterSaleId) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    /** A number of the form yyyyMMdd + a 4-digit sequence, e.g. 202401010001. */
    private String number(String sequence) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", state.nextId(sequence, 1));
    }

    /** Epoch seconds as yyyy-MM-dd HH:mm:ss. */
    static String time(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(epochSeconds * 1000));
    }

    static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String part : Arrays.asList(text.split("[,#]"))) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }
}
