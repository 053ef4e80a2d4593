/*
 * Stands in for the backend server's catalogue paths: the home page (banners with notices, topics
 * and hot goods, categories), the goods list by category or search text, the goods detail, goods
 * comments, the user's collection, the notice and system-message lists, banner details and the
 * app version check. The goods are State's; the rest is in CatalogState.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.PAGE_SIZE;
import static stubserver.StubServer.authFail;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.totalPages;

public class CatalogApi implements StubServer.Area {

    /** Rows per page of every paged list here (a caller that sends pageSize gets its own). */
    /** How many goods of the same category a goods detail recommends. */
    static final int RECOMMENDED = 6;
    /** searchSystemMessageList types. */
    static final int TYPE_NOTICE = 0;
    static final int TYPE_SYSTEM = 1;

    private State state;
    private CatalogState catalog;

    @Override
    public void register(StubServer server) {
        this.state = server.state();
        this.catalog = state.part(CatalogState.class);
        catalog.seed(state);
        server.route("bannerlist", this::bannerlist);
        server.route("basic/bannerDetail", this::bannerDetail);
        server.route("goods/typeList", this::typeList);
        server.route("goods/goodsCategory", this::goodsCategory);
        server.route("goods/hotShopGoods", this::hotShopGoods);
        server.route("goods/goodsDetail", this::goodsDetail);
        server.route("comment/goodsComment", this::goodsComment);
        server.route("collection/editCollection", this::editCollection);
        server.route("collection/collectionList", this::collectionList);
        server.route("server/searchSystemMessageList", this::searchSystemMessageList);
        server.route("public/getVersion", this::getVersion);
    }

    // ---- home ----

    /** bannerlist: the carousel banners {bId, bName, bPic} and every notice, newest first (HomeBannerBean). */
    private JSONObject bannerlist(StubServer.Request r) {
        JSONArray banners = new JSONArray();
        for (CatalogState.Banner banner : catalog.banners) {
            if (CatalogState.BANNER.equals(banner.kind)) {
                JSONObject row = obj();
                row.put("bId", String.valueOf(banner.id));
                row.put("bName", banner.name);
                row.put("bPic", banner.pic);
                banners.add(row);
            }
        }
        JSONArray notices = new JSONArray();
        for (State.Notice notice : noticesNewestFirst()) {
            JSONObject row = obj();
            row.put("title", notice.title);
            row.put("createtime", notice.createTime);
            row.put("content", notice.content);
            notices.add(row);
        }
        JSONObject data = obj();
        data.put("banners", banners);
        data.put("notices", notices);
        return ok("查询成功", data);
    }

    /**
     * basic/bannerDetail: bId. A banner or topic: name, picture and its text followed by its goods
     * that are on sale (BannerDetailBean).
     */
    private JSONObject bannerDetail(StubServer.Request r) {
        CatalogState.Banner banner = catalog.banner(r.intParam("bId", -1));
        if (banner == null) {
            return fail("活动不存在");
        }
        StringBuilder content = new StringBuilder(banner.content);
        for (int goodsId : banner.goodsIds) {
            State.Goods goods = state.goods.get(goodsId);
            if (goods != null && onSale(goods)) {
                content.append("<p>").append(goods.name).append(" ¥").append(State.yuan(goods.money))
                        .append("</p>");
            }
        }
        JSONObject data = obj();
        data.put("bName", banner.name);
        data.put("bPic", banner.pic);
        data.put("bContent", content.toString());
        return ok("查询成功", data);
    }

    /**
     * goods/typeList: every category, each first-level one followed by its second-level ones
     * (ClassifiedListBean: ts_id, ts_pic, ts_name).
     */
    private JSONObject typeList(StubServer.Request r) {
        JSONArray list = new JSONArray();
        for (State.Category top : state.categories) {
            if (top.parentId != 0) {
                continue;
            }
            list.add(categoryRow(top));
            for (State.Category sub : state.categories) {
                if (sub.parentId == top.id) {
                    list.add(categoryRow(sub));
                }
            }
        }
        return ok("查询成功", list);
    }

    /**
     * goods/hotShopGoods: the topics (type "1": bId, bName, bPic), then the hot goods on sale, best
     * selling first (type "0": sg_id, sg_name, sg_money, sg_url, payCount, sg_original_price).
     */
    private JSONObject hotShopGoods(StubServer.Request r) {
        JSONArray list = new JSONArray();
        for (CatalogState.Banner banner : catalog.banners) {
            if (CatalogState.TOPIC.equals(banner.kind)) {
                JSONObject row = obj();
                row.put("type", "1");
                row.put("bId", String.valueOf(banner.id));
                row.put("bName", banner.name);
                row.put("bPic", banner.pic);
                list.add(row);
            }
        }
        List<State.Goods> hot = new ArrayList<>();
        for (State.Goods goods : state.goods.values()) {
            if (goods.hot && onSale(goods)) {
                hot.add(goods);
            }
        }
        hot.sort(Comparator.comparingInt((State.Goods g) -> g.payCount).reversed().thenComparingInt(g -> g.id));
        for (State.Goods goods : hot) {
            JSONObject row = obj();
            row.put("type", "0");
            row.put("sg_id", String.valueOf(goods.id));
            row.put("sg_name", goods.name);
            row.put("sg_money", String.valueOf(goods.money));
            row.put("sg_url", goods.url);
            row.put("payCount", String.valueOf(goods.payCount));
            row.put("sg_original_price", goods.originalPrice);
            list.add(row);
        }
        return ok("查询成功", list);
    }

    // ---- goods list ----

    /**
     * goods/goodsCategory: sg_name (search text, matched within the goods name) or sg_ts_id (a
     * category; a first-level one takes in its second-level ones; "" for all), field (0 sales,
     * 1 price, 2 newest, 3 default), order ("1" descending, "0" ascending), curr (page from 1).
     * MailListBean: totalPage (text) and the page's goods on sale.
     */
    private JSONObject goodsCategory(StubServer.Request r) {
        String name = r.param("sg_name");
        String categoryId = r.param("sg_ts_id");
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods goods : state.goods.values()) {
            if (!onSale(goods)) {
                continue;
            }
            if (!name.isEmpty()) {
                if (!goods.name.toLowerCase().contains(name.toLowerCase())) {
                    continue;
                }
            } else if (!categoryId.isEmpty() && !inCategory(goods, categoryId)) {
                continue;
            }
            found.add(goods);
        }
        Comparator<State.Goods> sort;
        switch (r.intParam("field", 3)) {
            case 0:
                sort = Comparator.comparingInt(g -> g.payCount);
                break;
            case 1:
                sort = Comparator.comparingLong(g -> g.money);
                break;
            case 2:
                sort = Comparator.comparing(g -> g.addTime);
                break;
            default:
                sort = Comparator.comparingInt(g -> 0);
                break;
        }
        sort = sort.thenComparingInt(g -> g.id);
        if ("1".equals(r.param("order"))) {
            sort = sort.reversed();
        }
        found.sort(sort);

        JSONArray list = new JSONArray();
        for (State.Goods goods : page(found, r.intParam("curr", 1), PAGE_SIZE)) {
            JSONObject row = obj();
            row.put("sg_id", String.valueOf(goods.id));
            row.put("sg_name", goods.name);
            row.put("sg_type", goods.type);
            row.put("sg_money", String.valueOf(goods.money));
            row.put("sg_original_price", String.valueOf(goods.originalPrice));
            row.put("sg_url", goods.url);
            row.put("sg_detail_url", String.join(",", goods.detailUrls));
            row.put("sg_addtime", goods.addTime);
            row.put("sg_hot", goods.hot ? "1" : "0");
            row.put("payCount", String.valueOf(goods.payCount));
            row.put("sg_attribute_list", attributeList(goods).toJSONString());
            list.add(row);
        }
        JSONObject data = obj();
        data.put("totalPage", String.valueOf(totalPages(found.size(), PAGE_SIZE)));
        data.put("list", list);
        return ok("查询成功", data);
    }

    // ---- goods detail ----

    /**
     * goods/goodsDetail: sg_id, ui_token ("" for a guest). GoodsDetailBean: the goods with its
     * default spec (sgs_id: the first spec in stock, its price and stock), specs as a JSON text,
     * pictures, video, detail images, freight ("0" free, else yuan), the comment count and latest
     * comment, recommendations from the same category and the user's collection flag. An unknown
     * token answers "99" with the goods (the screen sends the user to log in).
     */
    private JSONObject goodsDetail(StubServer.Request r) {
        State.Goods goods = goods(r.param("sg_id"));
        if (goods == null) {
            return fail("商品不存在");
        }
        if (!onSale(goods)) {
            return fail("商品已下架");
        }
        State.User user = state.userByToken(r.token());
        State.Spec spec = defaultSpec(goods);
        List<CatalogState.Comment> comments = catalog.comments(goods.id);

        JSONObject data = obj();
        data.put("sg_id", String.valueOf(goods.id));
        data.put("sgs_id", spec == null ? "0" : String.valueOf(spec.id));
        data.put("sg_name", goods.name);
        data.put("sg_type", goods.type);
        data.put("sg_money", String.valueOf(spec == null ? goods.money : spec.money));
        data.put("sg_original_price", goods.originalPrice);
        data.put("sg_stock", String.valueOf(spec == null ? 0 : spec.stock));
        data.put("sg_attribute_list", attributeList(goods).toJSONString());
        data.put("sg_url", goods.url);
        data.put("picList", new JSONArray(new ArrayList<Object>(goods.pics)));
        data.put("sg_video_url", goods.videoUrl);
        data.put("sg_detail_url", String.join(",", goods.detailUrls));
        data.put("sg_area_name", goods.areaName);
        data.put("sg_give_integral", String.valueOf(goods.giveIntegral));
        data.put("express_price", goods.expressPrice == 0 ? "0" : State.yuan(goods.expressPrice));
        data.put("payCount", String.valueOf(goods.payCount));
        data.put("sg_paycount", String.valueOf(goods.payCount));
        data.put("shareUrl", "http://app-server.example/share/goods?sg_id=" + goods.id);
        data.put("shareContent", goods.areaName + "产地直发，仅需¥" + State.yuan(goods.money));
        data.put("count", String.valueOf(comments.size()));
        data.put("goodsEvaluateVO", comments.isEmpty() ? null : commentRow(comments.get(0)));
        data.put("shopGoodBind", recommendations(goods));
        data.put("isCollectionde", user != null && catalog.collection(user.id, goods.id) != null ? "1" : "0");
        if (!r.token().isEmpty() && user == null) {
            JSONObject answer = authFail();
            answer.put("data", data);
            return answer;
        }
        return ok("查询成功", data);
    }

    /**
     * comment/goodsComment: sg_id, pageNum (from 1), pageSize ("" for PAGE_SIZE), ui_token (not
     * needed). GoodsCommentListBean: totalPage and the page's comments, newest first.
     */
    private JSONObject goodsComment(StubServer.Request r) {
        State.Goods goods = goods(r.param("sg_id"));
        if (goods == null) {
            return fail("商品不存在");
        }
        int size = r.intParam("pageSize", PAGE_SIZE);
        if (size <= 0) {
            size = PAGE_SIZE;
        }
        List<CatalogState.Comment> comments = catalog.comments(goods.id);
        JSONArray list = new JSONArray();
        for (CatalogState.Comment comment : page(comments, r.intParam("pageNum", 1), size)) {
            list.add(commentRow(comment));
        }
        JSONObject data = obj();
        data.put("totalPage", totalPages(comments.size(), size));
        data.put("list", list);
        return ok("查询成功", data);
    }

    // ---- collection ----

    /**
     * collection/editCollection: ui_token, sg_id. Adds the goods to the user's collection, or takes
     * it out when it is there; msg "操作成功" either way (the screens flip the icon on it).
     */
    private JSONObject editCollection(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        State.Goods goods = goods(r.param("sg_id"));
        if (goods == null) {
            return fail("商品不存在");
        }
        if (catalog.collection(user.id, goods.id) == null && !onSale(goods)) {
            return fail("商品已下架");
        }
        catalog.toggleCollection(user.id, goods.id);
        return ok("操作成功");
    }

    /**
     * collection/collectionList: ui_token, pageNum (from 1). CollectionListBean: totalPage and the
     * page's collected goods, the latest added first; sg_type "1" marks goods no longer on sale.
     */
    private JSONObject collectionList(StubServer.Request r) {
        State.User user = state.userByToken(r.token());
        if (user == null) {
            return authFail();
        }
        List<CatalogState.Collection> collections = new ArrayList<>();
        for (CatalogState.Collection collection : catalog.collections(user.id)) {
            if (state.goods.containsKey(collection.goodsId)) {
                collections.add(collection);
            }
        }
        JSONArray list = new JSONArray();
        for (CatalogState.Collection collection : page(collections, r.intParam("pageNum", 1), PAGE_SIZE)) {
            State.Goods goods = state.goods.get(collection.goodsId);
            JSONObject row = obj();
            row.put("uc_id", collection.id);
            row.put("uc_user_id", collection.userId);
            row.put("uc_goods_id", collection.goodsId);
            row.put("uc_addtime", collection.addTime);
            row.put("sg_name", goods.name);
            row.put("sg_money", String.valueOf(goods.money));
            row.put("sg_url", goods.url);
            row.put("sg_type", goods.type);
            row.put("payCount", String.valueOf(goods.payCount));
            list.add(row);
        }
        JSONObject data = obj();
        data.put("totalPage", totalPages(collections.size(), PAGE_SIZE));
        data.put("list", list);
        return ok("查询成功", data);
    }

    // ---- notices and messages ----

    /**
     * server/searchSystemMessageList: ui_token, pageNum (from 1), type. Type 0: the notices,
     * newest first (NoticeBean rows: id, title), for anyone. Type 1: the user's system messages,
     * newest first (SystemMessageBean rows: sysMessageDatetime, sysMessageContent); an unknown
     * token answers "99".
     */
    private JSONObject searchSystemMessageList(StubServer.Request r) {
        int page = r.intParam("pageNum", 1);
        int type = r.intParam("type", -1);
        JSONArray rows = new JSONArray();
        int total;
        if (type == TYPE_NOTICE) {
            List<State.Notice> notices = noticesNewestFirst();
            total = notices.size();
            for (State.Notice notice : page(notices, page, PAGE_SIZE)) {
                JSONObject row = obj();
                row.put("id", notice.id);
                row.put("title", notice.title);
                rows.add(row);
            }
        } else if (type == TYPE_SYSTEM) {
            State.User user = state.userByToken(r.token());
            if (user == null) {
                return authFail();
            }
            List<CatalogState.Message> messages = new ArrayList<>(catalog.messages(user));
            messages.sort((a, b) -> a.time.equals(b.time) ? b.id - a.id : b.time.compareTo(a.time));
            total = messages.size();
            for (CatalogState.Message message : page(messages, page, PAGE_SIZE)) {
                JSONObject row = obj();
                row.put("sysMessageDatetime", message.time);
                row.put("sysMessageContent", message.content);
                rows.add(row);
            }
        } else {
            return fail("消息类型错误");
        }
        JSONObject data = obj();
        data.put("totalPage", totalPages(total, PAGE_SIZE));
        data.put("rows", rows);
        return ok("查询成功", data);
    }

    // ---- version ----

    /**
     * public/getVersion: the latest app version (ApkUploadBean: androidVersion is the versionCode
     * as text; force "1" for a forced update).
     */
    private JSONObject getVersion(StubServer.Request r) {
        JSONObject data = obj();
        data.put("id", catalog.latestVersion);
        data.put("androidVersion", String.valueOf(catalog.latestVersion));
        data.put("androidLink", catalog.androidLink);
        data.put("iosVersion", String.valueOf(catalog.latestVersion));
        data.put("iosLink", "");
        data.put("tip", catalog.versionTip);
        data.put("force", catalog.forceUpdate ? "1" : "0");
        return ok("查询成功", data);
    }

    // ---- helpers ----

    /** On sale: sg_type "0"; "1" is taken off the shelves. */
    static boolean onSale(State.Goods goods) {
        return "0".equals(goods.type);
    }

    private State.Goods goods(String id) {
        try {
            return state.goods.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean inCategory(State.Goods goods, String categoryId) {
        if (String.valueOf(goods.categoryId).equals(categoryId)) {
            return true;
        }
        for (State.Category category : state.categories) {
            if (category.id == goods.categoryId) {
                return String.valueOf(category.parentId).equals(categoryId);
            }
        }
        return false;
    }

    /** The spec a buy from the detail takes: the first one in stock, else the first one. */
    private static State.Spec defaultSpec(State.Goods goods) {
        for (State.Spec spec : goods.specs) {
            if (spec.stock > 0) {
                return spec;
            }
        }
        return goods.specs.isEmpty() ? null : goods.specs.get(0);
    }

    /** sg_attribute_list: [{"arg":"规格","arr":["5斤装","10斤装"]}]. */
    private static JSONArray attributeList(State.Goods goods) {
        JSONArray list = new JSONArray();
        for (State.Attribute attribute : goods.attributes) {
            JSONObject row = obj();
            row.put("arg", attribute.arg);
            row.put("arr", new JSONArray(new ArrayList<Object>(attribute.arr)));
            list.add(row);
        }
        return list;
    }

    /** Other goods on sale in the same first-level category, best selling first. */
    private JSONArray recommendations(State.Goods goods) {
        int top = topCategory(goods.categoryId);
        List<State.Goods> same = new ArrayList<>();
        for (State.Goods other : state.goods.values()) {
            if (other.id != goods.id && onSale(other) && topCategory(other.categoryId) == top) {
                same.add(other);
            }
        }
        same.sort(Comparator.comparingInt((State.Goods g) -> g.payCount).reversed().thenComparingInt(g -> g.id));
        JSONArray list = new JSONArray();
        for (State.Goods other : same.subList(0, Math.min(RECOMMENDED, same.size()))) {
            JSONObject row = obj();
            row.put("sg_id", String.valueOf(other.id));
            row.put("sg_name", other.name);
            row.put("sg_money", String.valueOf(other.money));
            row.put("sg_original_price", String.valueOf(other.originalPrice));
            row.put("sg_url", other.url);
            row.put("payCount", String.valueOf(other.payCount));
            list.add(row);
        }
        return list;
    }

    private int topCategory(int categoryId) {
        for (State.Category category : state.categories) {
            if (category.id == categoryId) {
                return category.parentId == 0 ? category.id : category.parentId;
            }
        }
        return categoryId;
    }

    private static JSONObject categoryRow(State.Category category) {
        JSONObject row = obj();
        row.put("ts_id", String.valueOf(category.id));
        row.put("ts_pic", category.pic);
        row.put("ts_name", category.name);
        return row;
    }

    /** A comment as GoodsEvaluateVO / GoodsCommentListBean.ListBean; a user's current name and avatar. */
    private JSONObject commentRow(CatalogState.Comment comment) {
        String nickname = comment.nickname;
        String headUrl = comment.headUrl;
        State.User user = state.users.get(comment.userId);
        if (user != null) {
            nickname = user.nickname;
            headUrl = user.headUrl;
        }
        JSONObject row = obj();
        row.put("ui_headurl", headUrl);
        row.put("ui_nickname", nickname);
        row.put("uog_addtime", comment.addTime);
        row.put("uog_content", comment.content);
        row.put("uog_quality_score", String.valueOf(comment.score));
        row.put("orderGoodsPicList", String.join(",", comment.pics));
        return row;
    }

    private List<State.Notice> noticesNewestFirst() {
        List<State.Notice> notices = new ArrayList<>(state.notices);
        notices.sort((a, b) -> a.createTime.equals(b.createTime) ? b.id - a.id : b.createTime.compareTo(a.createTime));
        return notices;
    }
}
