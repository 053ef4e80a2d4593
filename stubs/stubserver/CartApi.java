/*
 * Stands in for the backend server's cart paths: the cart list (ShopCarsBean), adding a goods spec
 * or changing a row's count by a signed step, and removing a row. The rows are in CartState.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.authFail;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class CartApi implements StubServer.Area {

    /** The message of an empty cart; the cart screens compare it. */
    static final String EMPTY_CART = "购物车为空";

    private State state;
    private CartState cart;

    @Override
    public void register(StubServer server) {
        this.state = server.state();
        this.cart = state.part(CartState.class);
        state.userInfoFillers.add((user, data) -> data.put("shopCartNum", String.valueOf(cart.count(user.id))));
        server.route("shopCars/searchShopcars", this::searchShopcars);
        server.route("shopCars/addShopcars", this::addShopcars);
        server.route("shopCars/removeShopcars", this::removeShopcars);
    }

    /**
     * shopCars/searchShopcars: ui_token. The user's rows, the latest added first (ShopCarsBean.data);
     * an empty cart answers an empty list with the message "购物车为空". An unknown token answers
     * "99" with an empty list, so the cart screen reads the code and opens the login.
     */
    private JSONObject searchShopcars(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            JSONObject answer = authFail();
            answer.put("data", new JSONArray());
            return answer;
        }
        JSONArray list = new JSONArray();
        for (CartState.Row row : cart.rows(user.id)) {
            State.Spec spec = spec(state, row.specId);
            State.Goods goods = spec == null ? null : state.goods.get(spec.goodsId);
            if (goods == null) {
                continue;
            }
            JSONObject item = obj();
            item.put("ucd_id", String.valueOf(row.id));
            item.put("ucd_count", String.valueOf(row.count));
            item.put("ucd_addtime", row.addTime);
            item.put("ucd_ui_id", String.valueOf(user.id));
            item.put("ucd_goods_stock_id", String.valueOf(spec.id));
            item.put("ucd_remark", "");
            item.put("sg_id", String.valueOf(goods.id));
            item.put("sg_area_id", String.valueOf(areaId(state, goods)));
            item.put("sg_name", goods.name);
            item.put("sg_money", String.valueOf(spec.money));
            item.put("sg_url", goods.url);
            item.put("sg_attribute_list", JSON.toJSONString(goods.attributes));
            item.put("sgs_id", String.valueOf(spec.id));
            item.put("sgs_assemble", spec.assemble);
            list.add(item);
        }
        return ok(list.isEmpty() ? EMPTY_CART : "查询成功", list);
    }

    /**
     * shopCars/addShopcars: ui_token, sg_id, sg_stock_id (the spec), ucd_count. Adds that many of
     * the spec to the cart, or changes the count of its row by ucd_count (e.g. "1" or "-1"). The
     * count stays within 1 and 99 and within the spec's stock.
     */
    private JSONObject addShopcars(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        State.Spec spec = spec(state, r.intParam("sg_stock_id", 0));
        if (spec == null || (!r.param("sg_id").isEmpty() && r.intParam("sg_id", 0) != spec.goodsId)) {
            return fail("请选择规格");
        }
        State.Goods goods = state.goods.get(spec.goodsId);
        if (goods == null || "1".equals(goods.type)) {
            return fail("商品已下架");
        }
        int step = r.intParam("ucd_count", 0);
        if (step == 0) {
            return fail("商品数量错误");
        }
        CartState.Row row = cart.rowOfSpec(user.id, spec.id);
        String refused = checkCount((row == null ? 0 : row.count) + step, spec);
        if (refused != null) {
            return fail(refused);
        }
        if (row == null) {
            cart.add(user.id, goods.id, spec.id, step);
            return ok("加入购物车成功");
        }
        row.count += step;
        return ok("购物车数量已修改");
    }

    /** shopCars/removeShopcars: ui_token, ucd_id. */
    private JSONObject removeShopcars(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        if (!cart.remove(user.id, r.intParam("ucd_id", 0))) {
            return fail("购物车商品不存在");
        }
        return ok("删除成功");
    }

    // ---- shared with OrderApi ----

    /**
     * The reason a row count is refused, or null.
     */
    static String checkCount(int count, State.Spec spec) {
        if (count < 1) {
            return "商品数量不能少于1件";
        }
        if (count > CartState.MAX_COUNT) {
            return "单件商品最多购买" + CartState.MAX_COUNT + "件";
        }
        if (count > spec.stock) {
            return "当前库存不足";
        }
        return null;
    }

    /**
     * A goods spec of the catalogue by id; null when there is none.
     */
    static State.Spec spec(State state, int specId) {
        for (State.Goods goods : state.goods.values()) {
            for (State.Spec spec : goods.specs) {
                if (spec.id == specId) {
                    return spec;
                }
            }
        }
        return null;
    }

    /**
     * The number of the place the goods ship from (areaName): 1 for the first place the catalogue
     * names, 2 for the next, and so on. Goods from one place ship together, as one order.
     */
    static int areaId(State state, State.Goods goods) {
        List<String> areas = new ArrayList<>();
        for (State.Goods item : state.goods.values()) {
            if (!areas.contains(item.areaName)) {
                areas.add(item.areaName);
            }
        }
        return areas.indexOf(goods.areaName) + 1;
    }
}
