/*
 * Stands in for the backend server's exchange paths: the exchange goods for wool, lamb coupons
 * and fruit coupons, the exchange confirmation (goods, default address, freight), placing and
 * paying exchange orders, the exchange records and receipt, and the lamb-coupon buy-back. The
 * state is in ExchangeShop, the balances in Wallet / State.User, the addresses in AddressBook.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static stubserver.StubServer.PAGE_SIZE;
import static stubserver.StubServer.authFail;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.totalPages;

public class ExchangeApi implements StubServer.Area {

    private State state;
    private ExchangeShop shop;
    private AddressBook book;

    @Override
    public void register(StubServer server) {
        this.state = server.state();
        this.shop = state.part(ExchangeShop.class);
        this.book = state.part(AddressBook.class);
        shop.seed(state);
        server.route("server/searchExchangeShops", this::searchExchangeShops);
        server.route("server/searchExchangeShopsInfo", this::searchExchangeShopsInfo);
        server.route("server/searchExchangeFreight", this::searchExchangeFreight);
        server.route("server/createExchangeShops", this::createExchangeShops);
        server.route("server/searchExchangeShopsOrder", this::searchExchangeShopsOrder);
        server.route("server/modifyChangesGoodsState", this::modifyChangesGoodsState);
        server.route("buyback/couponValue", this::couponValue);
        server.route("buyback/buyBackCoupon", this::buyBackCoupon);
        server.route("service/userbuyback/listinfo", this::buyBackList);
    }

    // ---- goods ----

    /**
     * server/searchExchangeShops: ui_token, page (from 1), sgc_condition "0" wool / "1" lamb
     * coupons / "2" fruit coupons. ExchangeAreaBean.data: pages, money (the user's balance in that
     * currency), resultList.
     */
    private JSONObject searchExchangeShops(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        String condition = r.param("sgc_condition");
        if (!condition.matches("[0-2]")) {
            return fail("兑换类型错误");
        }
        List<ExchangeShop.Goods> goods = shop.goods(condition);
        JSONArray list = new JSONArray();
        for (ExchangeShop.Goods item : page(goods, r.intParam("page", 1), PAGE_SIZE)) {
            list.add(goodsData(item, 1));
        }
        JSONObject data = obj();
        data.put("pages", String.valueOf(totalPages(goods.size(), PAGE_SIZE)));
        data.put("money", String.valueOf(Wallet.balance(user, ExchangeShop.kind(condition))));
        data.put("resultList", list);
        return ok("查询成功", data);
    }

    /**
     * server/searchExchangeShopsInfo: ui_token, sgcId, uoeCount. UserChangeGoodInfoBean.data: the
     * goods with totalMoney, the user's default address (memberAddress, ua_area_id 0 when the user
     * has none) and the freight to it in fen (uoeFreight).
     */
    private JSONObject searchExchangeShopsInfo(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        ExchangeShop.Goods item = shop.goods.get(r.intParam("sgcId", -1));
        if (item == null) {
            return fail("兑换商品不存在");
        }
        int count = r.intParam("uoeCount", 0);
        if (count < 1) {
            return fail("请选择兑换数量");
        }
        AddressBook.Address address = book.defaultAddress(user.id);
        JSONObject data = obj();
        data.put("uoeFreight", address == null ? 0 : shop.freight(item, address));
        data.put("exchangeShopsEntity", goodsData(item, count));
        data.put("memberAddress", addressData(address, user));
        return ok("查询成功", data);
    }

    /**
     * server/searchExchangeFreight: ui_token, uoeCount, sgcId, uoeAddressId. FindfrieghtBean.data:
     * uoeFreight in fen.
     */
    private JSONObject searchExchangeFreight(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        ExchangeShop.Goods item = shop.goods.get(r.intParam("sgcId", -1));
        if (item == null) {
            return fail("兑换商品不存在");
        }
        AddressBook.Address address = book.find(user.id, r.intParam("uoeAddressId", -1));
        if (address == null) {
            return fail("请选择收货地址");
        }
        JSONObject data = obj();
        data.put("uoeFreight", shop.freight(item, address));
        return ok("查询成功", data);
    }

    // ---- orders ----

    /**
     * server/createExchangeShops: ui_token, uoeAddressId, sgcId, uoeCount, uoeType ("" none, "0"
     * WeChat, "1" Alipay), uoeId (an unpaid order to pay, optional).
     * No freight to the address: exchanged at once, data = the order id. With freight: an unpaid
     * order is made (or the given one is paid) and data is the payment for the freight (a WeChat
     * PayBean JSON or an Alipay order string); the currency is taken when that payment arrives
     * (ExchangeShop.pay). Not enough currency or stock refuses.
     */
    private JSONObject createExchangeShops(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        String payType = r.param("uoeType");
        if (!r.param("uoeId").isEmpty()) {
            ExchangeShop.Order order = shop.order(r.intParam("uoeId", -1));
            if (order == null || order.userId != user.id) {
                return fail("兑换订单不存在");
            }
            if (!"0".equals(order.status)) {
                return fail("该订单无需支付");
            }
            return payFreight(user, order, payType);
        }
        ExchangeShop.Goods item = shop.goods.get(r.intParam("sgcId", -1));
        if (item == null) {
            return fail("兑换商品不存在");
        }
        int count = r.intParam("uoeCount", 0);
        if (count < 1) {
            return fail("请选择兑换数量");
        }
        AddressBook.Address address = book.find(user.id, r.intParam("uoeAddressId", -1));
        if (address == null) {
            return fail("请选择收货地址");
        }
        String refused = shop.refusal(user, item, count);
        if (refused != null) {
            return fail(refused);
        }
        long freight = shop.freight(item, address);
        if (freight > 0 && !"0".equals(payType) && !"1".equals(payType)) {
            return fail("该地址需支付运费" + State.yuan(freight) + "元，请选择支付方式");
        }
        ExchangeShop.Order order = shop.newOrder(user, item, count, address, freight);
        if (freight > 0) {
            return payFreight(user, order, payType);
        }
        shop.pay(state, order.id);
        return ok("兑换成功", String.valueOf(order.id));
    }

    /** The payment for an unpaid order's freight through WeChat ("0") or Alipay ("1"). */
    private JSONObject payFreight(State.User user, ExchangeShop.Order order, String payType) {
        if (!"0".equals(payType) && !"1".equals(payType)) {
            return fail("请选择支付方式");
        }
        ExchangeShop.Goods item = shop.goods.get(order.goodsId);
        String refused = shop.refusal(user, item, order.count);
        if (refused != null) {
            return fail(refused);
        }
        order.payType = payType;
        String tradeNo = "EX" + order.id + "T" + state.nextId("exchangeTrade", 1);
        String subject = "兑换运费-" + item.name;
        return ok("下单成功", StubServer.payment("0".equals(payType), tradeNo, order.freight, subject));
    }

    /**
     * server/searchExchangeShopsOrder: ui_token, curr (page from 1). ExchangeListBean.data: total,
     * totalPage, rows (newest first); uoeFreight and uoePaymoney in fen, uoePayType the currency.
     */
    private JSONObject searchExchangeShopsOrder(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        List<ExchangeShop.Order> orders = shop.orders(user.id);
        JSONArray rows = new JSONArray();
        for (ExchangeShop.Order order : page(orders, r.intParam("curr", 1), PAGE_SIZE)) {
            ExchangeShop.Goods item = shop.goods.get(order.goodsId);
            JSONObject row = obj();
            row.put("uoeId", String.valueOf(order.id));
            row.put("uoeUserId", order.userId);
            row.put("uoeAddressId", order.addressId);
            row.put("uoeSgcId", String.valueOf(order.goodsId));
            row.put("uoePayType", item.condition);
            row.put("uoePaymoney", "0".equals(order.status) ? "0" : String.valueOf(order.freight));
            row.put("uoeCount", String.valueOf(order.count));
            row.put("uoeFreight", String.valueOf(order.freight));
            row.put("uoeWaybill", order.waybill);
            row.put("uoeAddtime", order.addTime);
            row.put("uoeStatus", order.status);
            row.put("uoeType", order.payType);
            row.put("uoeUserName", order.userName);
            row.put("uoeUserPhone", order.userPhone);
            row.put("uoeAddress", order.address);
            row.put("exchangeShopsEntity", goodsData(item, order.count));
            rows.add(row);
        }
        JSONObject data = obj();
        data.put("total", orders.size());
        data.put("totalPage", totalPages(orders.size(), PAGE_SIZE));
        data.put("rows", rows);
        return ok("查询成功", data);
    }

    /** server/modifyChangesGoodsState: ui_token, uoeId. Confirms receipt of a shipped order. */
    private JSONObject modifyChangesGoodsState(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        ExchangeShop.Order order = shop.order(r.intParam("uoeId", -1));
        if (order == null || order.userId != user.id) {
            return fail("兑换订单不存在");
        }
        if (!"2".equals(order.status)) {
            return fail("该订单当前不能确认收货");
        }
        order.status = "3";
        return ok("确认收货成功");
    }

    // ---- buy-back ----

    /** buyback/couponValue: what one lamb coupon is bought back for, in fen (BuyBackValueBean.data). */
    private JSONObject couponValue(StubServer.Request r) {
        return ok("查询成功", ExchangeShop.COUPON_VALUE);
    }

    /**
     * buyback/buyBackCoupon: ui_token, buyBackNum. The coupons leave, their value joins the
     * balance; a count above the coupons held is refused.
     */
    private JSONObject buyBackCoupon(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        int num = r.intParam("buyBackNum", 0);
        if (num < 1) {
            return fail("请输入回购数量");
        }
        if (num > user.lambCoupon) {
            return fail("回购数量不能大于持有的羊肉券数量");
        }
        shop.buyBack(state, user, num);
        return ok("回购成功，" + State.yuan(num * ExchangeShop.COUPON_VALUE) + "元已存入余额");
    }

    /**
     * service/userbuyback/listinfo: ui_token, curr (page from 1; empty for the first). The
     * buy-backs, newest first (BackBuyListBean.data: ubbr_id, ubbr_num, ubbr_addtime, ubbr_content,
     * ubbr_profit in yuan).
     */
    private JSONObject buyBackList(StubServer.Request r) {
        State.User user = MineApi.user(state, r);
        if (user == null) {
            return authFail();
        }
        JSONArray list = new JSONArray();
        for (ExchangeShop.BuyBack buyBack : page(shop.buyBacks(user.id), r.intParam("curr", 1), PAGE_SIZE)) {
            JSONObject row = obj();
            row.put("ubbr_id", String.valueOf(buyBack.id));
            row.put("ubbr_num", String.valueOf(buyBack.num));
            row.put("ubbr_addtime", buyBack.addTime);
            row.put("ubbr_content", "回购羊肉券" + buyBack.num + "张");
            row.put("ubbr_profit", State.yuan(buyBack.profit));
            list.add(row);
        }
        return ok("查询成功", list);
    }

    // ---- helpers ----

    /** A goods item as the beans name it; totalMoney is the price of count of them. */
    private static JSONObject goodsData(ExchangeShop.Goods item, long count) {
        JSONObject data = obj();
        data.put("sgc_id", String.valueOf(item.id));
        data.put("sgc_name", item.name);
        data.put("sgc_url", item.url);
        data.put("sgc_money", String.valueOf(item.cost));
        data.put("sgc_attribute_list", item.attributes);
        data.put("sgc_condition", item.condition);
        data.put("sgc_type", "0");
        data.put("sgc_freight", String.valueOf(item.freePostage ? 0 : item.freight));
        data.put("sgc_addtime", item.addTime);
        data.put("sgc_inventory", String.valueOf(item.inventory));
        data.put("sgc_is_postage", item.freePostage ? "1" : "0");
        data.put("sgc_postage_id", "");
        data.put("sgc_weight", item.weight);
        data.put("totalMoney", String.valueOf(item.cost * count));
        return data;
    }

    /** UserChangeGoodInfoBean's memberAddress; all ids 0 when there is no address. */
    private static JSONObject addressData(AddressBook.Address address, State.User user) {
        JSONObject data = obj();
        data.put("ua_id", address == null ? 0 : address.id);
        data.put("ua_user_id", String.valueOf(user.id));
        data.put("ua_name", address == null ? "" : address.name);
        data.put("ua_phone", address == null ? "" : address.phone);
        data.put("ua_area_id", address == null ? 0 : address.areaId);
        data.put("ua_address_detail", address == null ? "" : address.detail);
        data.put("ua_default", address != null && address.isDefault ? 0 : 1);
        data.put("a_id", address == null ? 0 : address.areaId);
        data.put("a_name", address == null ? "" : address.area);
        data.put("c_id", address == null ? 0 : address.cityId);
        data.put("c_name", address == null ? "" : address.city);
        data.put("p_id", address == null ? 0 : address.provinceId);
        data.put("p_name", address == null ? "" : address.province);
        data.put("ua_del", 0);
        return data;
    }
}
