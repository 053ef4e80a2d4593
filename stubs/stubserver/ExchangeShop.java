/*
 * Stands in for the backend server's exchange shop: the goods users get for wool, lamb (mutton)
 * coupons or fruit coupons, the exchange orders, and the lamb-coupon buy-backs. The currencies
 * and the balance change through Wallet.
 *
 * Exchange order states (uoeStatus): "0" unpaid (its freight is owed), "1" awaiting shipment,
 * "2" shipped, "3" received, "4" cancelled. The shop's side: pay(state, id) when the freight
 * payment arrives, ship(state, id, company, waybill, events) when it is sent.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExchangeShop {

    /** What one lamb coupon is bought back for, in fen. */
    public static final long COUPON_VALUE = 2500;
    /** Extra freight for a remote province (Xinjiang, Tibet), in fen. */
    public static final long REMOTE_FREIGHT = 1000;

    public static class Goods {
        public int id;
        public String name;
        /** A file name under http://images.example/profile/upload/. */
        public String url;
        /** The spec (sgc_attribute_list), which the exchange details show after "规格：". */
        public String attributes;
        /** The currency: "0" wool, "1" lamb coupons, "2" fruit coupons. */
        public String condition;
        /** Price of one in the currency. */
        public long cost;
        /** Freight of an order in fen; 0 with freePostage. */
        public long freight;
        public boolean freePostage;
        public int inventory;
        public String weight;
        public String addTime;
    }

    public static class Order {
        public int id;
        public int userId;
        public int goodsId;
        public int count;
        /** Price of the order in the goods' currency. */
        public long cost;
        /** Freight in fen. */
        public long freight;
        public String status;
        /** How the freight is paid: "0" WeChat, "1" Alipay; "" when there is none. */
        public String payType = "";
        public int addressId;
        public String userName;
        public String userPhone;
        public String address;
        public String waybill = "";
        public String addTime;
    }

    public static class BuyBack {
        public int id;
        public int userId;
        public long num;
        /** What the coupons brought, in fen. */
        public long profit;
        public String addTime;
    }

    public final Map<Integer, Goods> goods = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<BuyBack> buyBacks = new ArrayList<>();
    private int lastOrderId = 0;
    private int lastBuyBackId = 0;
    private boolean seeded;

    public ExchangeShop() {
        addGoods(3001, "0", "羊毛抱枕", "exchange/wool_pillow.jpg", "45×45cm", 20, 0, true, 100, "0.6");
        addGoods(3002, "0", "纯羊毛围巾", "exchange/wool_scarf.jpg", "米白", 40, 800, false, 50, "0.3");
        addGoods(3003, "0", "羊毛袜(3双装)", "exchange/wool_socks.jpg", "均码", 10, 0, true, 200, "0.2");
        addGoods(3101, "1", "草原羊排", "exchange/lamb_chop.jpg", "1kg", 1, 0, true, 80, "1");
        addGoods(3102, "1", "羔羊肉卷", "exchange/lamb_roll.jpg", "2kg", 2, 1200, false, 60, "2");
        addGoods(3201, "2", "当季水果礼盒", "exchange/fruit_box.jpg", "5斤装", 5, 0, true, 100, "2.5");
    }

    /** The Wallet ledger of a goods currency. */
    public static String kind(String condition) {
        switch (condition) {
            case "1":
                return Wallet.LAMB_COUPON;
            case "2":
                return Wallet.FRUIT;
            default:
                return Wallet.WOOL;
        }
    }

    /** The freight of an order of goods to an address, in fen. */
    public long freight(Goods item, AddressBook.Address address) {
        if (item.freePostage) {
            return 0;
        }
        boolean remote = address != null && (address.provinceId == 650000 || address.provinceId == 540000);
        return item.freight + (remote ? REMOTE_FREIGHT : 0);
    }

    /** The goods of one currency, in catalogue order. */
    public synchronized List<Goods> goods(String condition) {
        List<Goods> list = new ArrayList<>();
        for (Goods item : goods.values()) {
            if (item.condition.equals(condition)) {
                list.add(item);
            }
        }
        return list;
    }

    public synchronized Order order(int id) {
        for (Order order : orders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    /** A user's exchange orders, newest first. */
    public synchronized List<Order> orders(int userId) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId == userId) {
                list.add(orders.get(i));
            }
        }
        return list;
    }

    /** A new order in state "0" (unpaid); nothing is taken yet. */
    public synchronized Order newOrder(State.User user, Goods item, int count, AddressBook.Address address, long freight) {
        Order order = new Order();
        order.id = ++lastOrderId;
        order.userId = user.id;
        order.goodsId = item.id;
        order.count = count;
        order.cost = item.cost * count;
        order.freight = freight;
        order.status = "0";
        order.addressId = address.id;
        order.userName = address.name;
        order.userPhone = address.phone;
        order.address = address.fullText();
        order.addTime = State.now();
        orders.add(order);
        return order;
    }

    /**
     * The reason an order can't be exchanged now (not enough stock or currency), or null.
     */
    public synchronized String refusal(State.User user, Goods item, long count) {
        if (item.inventory < count) {
            return "库存不足";
        }
        if (Wallet.balance(user, kind(item.condition)) < item.cost * count) {
            return "您当前" + Wallet.unit(kind(item.condition)) + "不足";
        }
        return null;
    }

    /**
     * Completes an unpaid order (its freight was paid, or it has none): the currency and the stock
     * are taken and the order awaits shipment. False when the order is not unpaid or the user no
     * longer has enough.
     */
    public synchronized boolean pay(State state, int orderId) {
        Order order = order(orderId);
        State.User user = order == null ? null : state.users.get(order.userId);
        if (user == null || !"0".equals(order.status)) {
            return false;
        }
        Goods item = goods.get(order.goodsId);
        if (refusal(user, item, order.count) != null) {
            return false;
        }
        state.part(Wallet.class).change(user, kind(item.condition), -order.cost,
                "兑换" + item.name + "×" + order.count, "exchange");
        item.inventory -= order.count;
        order.status = "1";
        return true;
    }

    /**
     * The shop sends an order awaiting shipment, with the parcel's first tracking events (as
     * OrderState.ship); false when it is not in that state.
     */
    public boolean ship(State state, int orderId, String company, String waybill, String... events) {
        synchronized (state) {
            Order order = order(orderId);
            if (order == null || !"1".equals(order.status)) {
                return false;
            }
            state.part(OrderState.class).send(company, waybill, events);
            order.waybill = waybill;
            order.status = "2";
            return true;
        }
    }

    public synchronized BuyBack buyBack(State state, State.User user, long num) {
        Wallet wallet = state.part(Wallet.class);
        if (!wallet.change(user, Wallet.LAMB_COUPON, -num, "羊肉券回购", "buyback")) {
            return null;
        }
        wallet.change(user, Wallet.MONEY, num * COUPON_VALUE, "羊肉券回购", "buyback");
        return addBuyBack(user.id, num, num * COUPON_VALUE, State.now());
    }

    /** A user's buy-backs, newest first. */
    public synchronized List<BuyBack> buyBacks(int userId) {
        List<BuyBack> list = new ArrayList<>();
        for (int i = buyBacks.size() - 1; i >= 0; i--) {
            if (buyBacks.get(i).userId == userId) {
                list.add(buyBacks.get(i));
            }
        }
        return list;
    }

    /** The buy-back behind user 10001's seeded balance (see Wallet.seed); once per State. */
    synchronized void seed(State state) {
        if (seeded || state.users.get(10001) == null) {
            return;
        }
        seeded = true;
        addBuyBack(10001, 3, 3 * COUPON_VALUE, "2024-01-06 11:00:00");
    }

    private BuyBack addBuyBack(int userId, long num, long profit, String time) {
        BuyBack buyBack = new BuyBack();
        buyBack.id = ++lastBuyBackId;
        buyBack.userId = userId;
        buyBack.num = num;
        buyBack.profit = profit;
        buyBack.addTime = time;
        buyBacks.add(buyBack);
        return buyBack;
    }

    private void addGoods(int id, String condition, String name, String url, String attributes, long cost,
                          long freight, boolean freePostage, int inventory, String weight) {
        Goods item = new Goods();
        item.id = id;
        item.condition = condition;
        item.name = name;
        item.url = url;
        item.attributes = attributes;
        item.cost = cost;
        item.freight = freight;
        item.freePostage = freePostage;
        item.inventory = inventory;
        item.weight = weight;
        item.addTime = "2024-01-01 08:00:00";
        goods.put(id, item);
    }
}
