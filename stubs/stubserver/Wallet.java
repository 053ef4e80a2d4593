/*
 * Stands in for the backend server's ledgers: every change of a user's points, balance, wool,
 * lamb (mutton) coupons and fruit coupons (the balances themselves stay in State.User, which the
 * user-info answer reads), the distribution earnings (rebates on invited users' orders), the
 * amounts spent that qualify a user for distribution, and the withdrawals.
 *
 * Other areas change a balance only through change(), so the ledger and the user-info answer
 * agree. OrderState calls rebate() when an invited user's order is paid, settle() when that
 * order is completed (the pending rebate moves into the balance).
 *
 * Seed (with WalletApi): users 20001 (13900000001, invited by 10001) and 20002 (13900000002,
 * invited by 20001), password "123456"; ledger rows, a settled 2500 fen rebate and the amounts
 * spent that explain user 10001's seeded balances.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Wallet {

    /** Ledger kinds, as the screens send them (IntegralActivity's uimcType). */
    public static final String INTEGRAL = "0";
    public static final String MONEY = "1";
    public static final String WOOL = "2";
    public static final String LAMB_COUPON = "3";
    public static final String FRUIT = "4";

    /** Least amount of a user's first withdrawal and of later ones, in fen. */
    public static final long FIRST_WITHDRAW_MIN = 100;
    public static final long WITHDRAW_MIN = 1000;
    /** Fen a user must have spent on paid orders to become a distributor (share the code). */
    public static final long SHARE_THRESHOLD = 9900;
    /** Rebate percentages of a paid order: the buyer's inviter, and that inviter's inviter. */
    public static final int DIRECT_RATE = 10;
    public static final int INDIRECT_RATE = 5;

    /** One change of one balance. */
    public static class Entry {
        public int id;
        public int userId;
        public String kind;
        public boolean income;
        /** Always positive: points or coupons as counted, money in fen. */
        public long amount;
        public String explain;
        /** What caused it, e.g. "withdraw", "buyback", "exchange", "rebate". */
        public String source;
        public String time;
    }

    /** A rebate earned on an invited user's order; pending until the order is completed. */
    public static class Earning {
        public int id;
        public int userId;
        public int fromUserId;
        public String orderId;
        public long amount;
        public boolean settled;
        public String time;
    }

    public static class Withdrawal {
        public int id;
        public int userId;
        /** "1" WeChat, "2" Alipay (WithdrawalActivity's wiType). */
        public String type;
        public String account;
        public long amount;
        public String status = "审核中";
        public String time;
    }

    public final List<Entry> entries = new ArrayList<>();
    public final List<Earning> earnings = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    /** user id -> fen spent on paid orders */
    public final Map<Integer, Long> spent = new HashMap<>();
    private int lastId = 0;
    private boolean seeded;

    // ---- balances ----

    public static long balance(State.User user, String kind) {
        switch (kind) {
            case INTEGRAL:
                return user.integral;
            case MONEY:
                return user.money;
            case WOOL:
                return user.wool;
            case LAMB_COUPON:
                return user.lambCoupon;
            case FRUIT:
                return user.fruit;
            default:
                throw new IllegalArgumentException("no ledger " + kind);
        }
    }

    private static void setBalance(State.User user, String kind, long value) {
        switch (kind) {
            case INTEGRAL:
                user.integral = value;
                break;
            case MONEY:
                user.money = value;
                break;
            case WOOL:
                user.wool = value;
                break;
            case LAMB_COUPON:
                user.lambCoupon = value;
                break;
            case FRUIT:
                user.fruit = value;
                break;
            default:
                throw new IllegalArgumentException("no ledger " + kind);
        }
    }

    /** The name of a ledger kind as the screens show it. */
    public static String unit(String kind) {
        switch (kind) {
            case INTEGRAL:
                return "积分";
            case MONEY:
                return "余额";
            case WOOL:
                return "羊毛";
            case LAMB_COUPON:
                return "羊肉券";
            case FRUIT:
                return "水果券";
            default:
                return kind;
        }
    }

    /**
     * Adds delta (negative to take) to one balance of a user and writes the ledger row. A take
     * larger than the balance changes nothing and returns false.
     */
    public synchronized boolean change(State.User user, String kind, long delta, String explain, String source) {
        long balance = balance(user, kind);
        if (balance + delta < 0) {
            return false;
        }
        if (delta == 0) {
            return true;
        }
        setBalance(user, kind, balance + delta);
        entry(user.id, kind, delta > 0, Math.abs(delta), explain, source, State.now());
        return true;
    }

    /** A user's rows of one ledger and direction, newest first. */
    public synchronized List<Entry> entries(int userId, String kind, boolean income) {
        List<Entry> list = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            if (entry.userId == userId && entry.kind.equals(kind) && entry.income == income) {
                list.add(entry);
            }
        }
        return list;
    }

    private Entry entry(int userId, String kind, boolean income, long amount, String explain, String source, String time) {
        Entry entry = new Entry();
        entry.id = ++lastId;
        entry.userId = userId;
        entry.kind = kind;
        entry.income = income;
        entry.amount = amount;
        entry.explain = explain;
        entry.source = source;
        entry.time = time;
        entries.add(entry);
        return entry;
    }

    // ---- distribution ----

    /**
     * An order of buyer was paid (paidFen): counts toward the buyer's qualification, and gives the
     * buyer's inviter (DIRECT_RATE) and that inviter's inviter (INDIRECT_RATE) a pending rebate,
     * which counts in their income at once and reaches their balance on settle(orderId).
     */
    public synchronized void rebate(State state, int buyerId, String orderId, long paidFen) {
        Long before = spent.get(buyerId);
        spent.put(buyerId, (before == null ? 0 : before) + paidFen);
        State.User buyer = state.users.get(buyerId);
        State.User inviter = buyer == null ? null : state.users.get(buyer.inviterId);
        if (inviter == null) {
            return;
        }
        earn(inviter, buyerId, orderId, paidFen * DIRECT_RATE / 100, State.now());
        State.User second = state.users.get(inviter.inviterId);
        if (second != null) {
            earn(second, buyerId, orderId, paidFen * INDIRECT_RATE / 100, State.now());
        }
    }

    /** The order was completed: its pending rebates move into the earners' balances. */
    public synchronized void settle(State state, String orderId) {
        for (Earning earning : earnings) {
            if (!earning.settled && earning.orderId.equals(orderId)) {
                earning.settled = true;
                State.User user = state.users.get(earning.userId);
                if (user != null) {
                    change(user, MONEY, earning.amount, "分销收益", "rebate");
                }
            }
        }
    }

    private void earn(State.User user, int fromUserId, String orderId, long amount, String time) {
        if (amount <= 0) {
            return;
        }
        Earning earning = new Earning();
        earning.id = ++lastId;
        earning.userId = user.id;
        earning.fromUserId = fromUserId;
        earning.orderId = orderId;
        earning.amount = amount;
        earning.time = time;
        earnings.add(earning);
        user.income += amount;
    }

    /** A user's earnings, newest first. */
    public synchronized List<Earning> earnings(int userId) {
        List<Earning> list = new ArrayList<>();
        for (int i = earnings.size() - 1; i >= 0; i--) {
            if (earnings.get(i).userId == userId) {
                list.add(earnings.get(i));
            }
        }
        return list;
    }

    /** The sum of a user's rebates not yet settled. */
    public synchronized long pending(int userId) {
        long sum = 0;
        for (Earning earning : earnings(userId)) {
            if (!earning.settled) {
                sum += earning.amount;
            }
        }
        return sum;
    }

    /** How many orders earned a user a rebate. */
    public synchronized int promotedOrders(int userId) {
        Set<String> orders = new LinkedHashSet<>();
        for (Earning earning : earnings(userId)) {
            orders.add(earning.orderId);
        }
        return orders.size();
    }

    public synchronized long spent(int userId) {
        Long sum = spent.get(userId);
        return sum == null ? 0 : sum;
    }

    // ---- invited users ----

    /** The users a user invited, newest first. */
    public static List<State.User> direct(State state, int userId) {
        List<State.User> list = new ArrayList<>();
        for (State.User user : state.users.values()) {
            if (user.inviterId == userId && user.id != userId) {
                list.add(user);
            }
        }
        list.sort((a, b) -> b.createTime.equals(a.createTime) ? b.id - a.id : b.createTime.compareTo(a.createTime));
        return list;
    }

    /** The users invited by the users a user invited, newest first. */
    public static List<State.User> indirect(State state, int userId) {
        List<State.User> list = new ArrayList<>();
        for (State.User invited : direct(state, userId)) {
            list.addAll(direct(state, invited.id));
        }
        list.sort((a, b) -> b.createTime.equals(a.createTime) ? b.id - a.id : b.createTime.compareTo(a.createTime));
        return list;
    }

    // ---- withdrawals ----

    public synchronized Withdrawal withdraw(State.User user, String type, String account, long amount) {
        if (!change(user, MONEY, -amount, "1".equals(type) ? "提现到微信" : "提现到支付宝", "withdraw")) {
            return null;
        }
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.id = ++lastId;
        withdrawal.userId = user.id;
        withdrawal.type = type;
        withdrawal.account = account;
        withdrawal.amount = amount;
        withdrawal.time = State.now();
        withdrawals.add(withdrawal);
        return withdrawal;
    }

    public synchronized boolean hasWithdrawn(int userId) {
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.userId == userId) {
                return true;
            }
        }
        return false;
    }

    // ---- seed ----

    /** The ledger history of the seeded user 10001 and two invited users; once per State. */
    synchronized void seed(State state) {
        State.User user = state.users.get(10001);
        if (seeded || user == null) {
            return;
        }
        seeded = true;
        State.User first = seedUser(state, 20001, "13900000001", "咩咩羊", "LS2001", user.id, "2024-01-03 09:20:00");
        seedUser(state, 20002, "13900000002", "喜羊羊", "LS2002", first.id, "2024-01-04 15:40:00");

        entry(user.id, INTEGRAL, true, 100, "注册赠送积分", "register", "2024-01-01 10:00:00");
        entry(user.id, WOOL, true, 50, "牧场收获羊毛", "game", "2024-01-02 20:00:00");
        entry(user.id, LAMB_COUPON, true, 5, "小羊出栏获得羊肉券", "game", "2024-01-04 20:00:00");
        entry(user.id, MONEY, true, 2500, "分销收益", "rebate", "2024-01-05 12:00:00");
        entry(user.id, LAMB_COUPON, false, 3, "羊肉券回购", "buyback", "2024-01-06 11:00:00");
        entry(user.id, MONEY, true, 7500, "羊肉券回购", "buyback", "2024-01-06 11:00:00");

        Earning earning = new Earning();
        earning.id = ++lastId;
        earning.userId = user.id;
        earning.fromUserId = first.id;
        earning.orderId = "SEED20240105";
        earning.amount = 2500;
        earning.settled = true;
        earning.time = "2024-01-05 12:00:00";
        earnings.add(earning);
        spent.put(first.id, 25000L);
        spent.put(user.id, 19900L);
    }

    private static State.User seedUser(State state, int id, String mobile, String nickname, String code, int inviterId,
                                       String createTime) {
        State.User user = new State.User();
        user.id = id;
        user.mobile = mobile;
        user.password = "123456";
        user.nickname = nickname;
        user.invitationCode = code;
        user.inviterId = inviterId;
        user.createTime = createTime;
        state.users.put(id, user);
        return user;
    }
}
