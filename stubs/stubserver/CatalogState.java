/*
 * Stands in for the backend server's catalogue data beyond the goods themselves (which are in
 * State): home banners and topics, goods comments, the users' collections, system messages and
 * the latest app version. Got with state.part(CatalogState.class); CatalogApi seeds it.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogState {

    /** A home carousel banner (kind BANNER) or a topic of the hot-goods feed (kind TOPIC). */
    public static class Banner {
        public int id;
        public String kind;
        public String name;
        /** A file name under http://images.example/profile/upload/. */
        public String pic;
        /** The text (HTML) shown above the goods of the banner. */
        public String content;
        /** The goods the banner presents, listed after its text. */
        public List<Integer> goodsIds = new ArrayList<>();
    }

    /** One evaluation of a goods item. */
    public static class Comment {
        public int id;
        public int goodsId;
        /** The user who wrote it, 0 for a seeded reviewer (then nickname and headUrl hold them). */
        public int userId;
        public String nickname = "";
        public String headUrl = "";
        /** Stars, 1 to 5. */
        public int score;
        public String content;
        /** File names under http://images.example/profile/upload/. */
        public List<String> pics = new ArrayList<>();
        public String addTime;
    }

    /** A goods item a user keeps in his collection. */
    public static class Collection {
        public int id;
        public int userId;
        public int goodsId;
        public String addTime;
    }

    /** A system message to one user. */
    public static class Message {
        public int id;
        public int userId;
        public String content;
        public String time;
    }

    public static final String BANNER = "banner";
    public static final String TOPIC = "topic";

    public final List<Banner> banners = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Collection> collections = new ArrayList<>();
    /** user id -> that user's system messages, in the order they were sent */
    private final Map<Integer, List<Message>> messages = new HashMap<>();

    /** The latest app version (versionCode); above the app's own versionCode the app offers an update. */
    public int latestVersion = 1;
    public String versionTip = "已是最新版本";
    public boolean forceUpdate;
    public String androidLink = "http://app-server.example/download/luckysheep.apk";

    private boolean seeded;
    private int nextId = 1;

    /**
     * Publishes a new app version, as the shop does when it releases one: versionCode, the text of
     * the update dialog and whether the update is forced.
     */
    public synchronized void setLatestVersion(int versionCode, String tip, boolean force) {
        latestVersion = versionCode;
        versionTip = tip;
        forceUpdate = force;
    }

    /**
     * Sends a system message to a user, dated now.
     */
    public synchronized Message addSystemMessage(State.User user, String content) {
        return addSystemMessage(user, content, State.now());
    }

    public synchronized Message addSystemMessage(State.User user, String content, String time) {
        List<Message> list = messages(user);
        Message message = new Message();
        message.id = nextId++;
        message.userId = user.id;
        message.content = content;
        message.time = time;
        list.add(message);
        return message;
    }

    /**
     * A user's system messages, oldest first. Every user has the welcome message, dated when the
     * account was made.
     */
    public synchronized List<Message> messages(State.User user) {
        List<Message> list = messages.get(user.id);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(user.id, list);
            Message welcome = new Message();
            welcome.id = nextId++;
            welcome.userId = user.id;
            welcome.content = "欢迎来到小绵羊商城！新鲜水果、肉禽蛋品、米面粮油产地直发，祝您购物愉快。";
            welcome.time = user.createTime;
            list.add(welcome);
        }
        return list;
    }

    /**
     * Adds an evaluation written by a user (e.g. when an order's goods are evaluated), dated now.
     */
    public synchronized Comment addComment(int goodsId, State.User user, int score, String content, List<String> pics) {
        Comment comment = addComment(goodsId, "", "", score, content, pics, State.now());
        comment.userId = user.id;
        return comment;
    }

    public synchronized Comment addComment(int goodsId, String nickname, String headUrl, int score, String content,
                                           List<String> pics, String addTime) {
        Comment comment = new Comment();
        comment.id = nextId++;
        comment.goodsId = goodsId;
        comment.nickname = nickname;
        comment.headUrl = headUrl;
        comment.score = score;
        comment.content = content;
        comment.pics.addAll(pics);
        comment.addTime = addTime;
        comments.add(comment);
        return comment;
    }

    /**
     * A goods item's comments, newest first.
     */
    public synchronized List<Comment> comments(int goodsId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.goodsId == goodsId) {
                list.add(comment);
            }
        }
        list.sort((a, b) -> a.addTime.equals(b.addTime) ? b.id - a.id : b.addTime.compareTo(a.addTime));
        return list;
    }

    public synchronized Collection collection(int userId, int goodsId) {
        for (Collection collection : collections) {
            if (collection.userId == userId && collection.goodsId == goodsId) {
                return collection;
            }
        }
        return null;
    }

    /**
     * Adds the goods item to the user's collection, or takes it out when it is there; true when
     * it is in the collection afterwards.
     */
    public synchronized boolean toggleCollection(int userId, int goodsId) {
        Collection found = collection(userId, goodsId);
        if (found != null) {
            collections.remove(found);
            return false;
        }
        Collection collection = new Collection();
        collection.id = nextId++;
        collection.userId = userId;
        collection.goodsId = goodsId;
        collection.addTime = State.now();
        collections.add(collection);
        return true;
    }

    /**
     * A user's collection, the latest added first.
     */
    public synchronized List<Collection> collections(int userId) {
        List<Collection> list = new ArrayList<>();
        for (Collection collection : collections) {
            if (collection.userId == userId) {
                list.add(collection);
            }
        }
        Collections.reverse(list);
        return list;
    }

    public synchronized Banner banner(int id) {
        for (Banner banner : banners) {
            if (banner.id == id) {
                return banner;
            }
        }
        return null;
    }

    public synchronized Banner addBanner(String kind, String name, String pic, String content, Integer... goodsIds) {
        Banner banner = new Banner();
        banner.id = banners.size() + 1;
        banner.kind = kind;
        banner.name = name;
        banner.pic = pic;
        banner.content = content;
        banner.goodsIds.addAll(Arrays.asList(goodsIds));
        banners.add(banner);
        return banner;
    }

    /**
     * Puts a new goods item on sale in a second-level category, as the shop does: listed now, with
     * one spec ("规格:标准装") at its price (fen) and the given stock, sold payCount times so far.
     */
    public State.Goods addGoods(State state, int categoryId, String name, long money, int stock, int payCount) {
        synchronized (state) {
            State.Goods goods = new State.Goods();
            goods.id = Collections.max(state.goods.keySet()) + 1;
            goods.categoryId = categoryId;
            goods.name = name;
            goods.money = money;
            goods.url = "goods/" + goods.id + ".jpg";
            goods.pics.add(goods.url);
            goods.areaName = "";
            goods.payCount = payCount;
            goods.addTime = State.now();
            State.Attribute attribute = new State.Attribute();
            attribute.arg = "规格";
            attribute.arr.add("标准装");
            goods.attributes.add(attribute);
            State.Spec spec = new State.Spec();
            spec.id = goods.id * 10 + 1;
            spec.goodsId = goods.id;
            spec.assemble = "规格:标准装";
            spec.money = money;
            spec.stock = stock;
            goods.specs.add(spec);
            state.goods.put(goods.id, goods);
            return goods;
        }
    }

    // ---- seed ----

    /**
     * Seeds banners, topics, comments and the seed user's messages, once.
     */
    synchronized void seed(State state) {
        if (seeded) {
            return;
        }
        seeded = true;
        addBanner(BANNER, "新春年货节", "banner/new_year.jpg",
                "<p>年货节全场好物产地直发，坚果、牛肉干、五常大米等你来选。</p>", 111, 112, 104);
        addBanner(BANNER, "产地直发 新鲜水果", "banner/fresh_fruit.jpg",
                "<p>当季水果从果园直接发出，坏果包赔。</p>", 101, 102, 105, 106);
        addBanner(BANNER, "新用户专享", "banner/new_user.jpg",
                "<p>新用户注册即送积分，下单再得积分，积分可在兑换专区使用。</p>");
        addBanner(TOPIC, "草原羊肉专场", "topic/mutton.jpg",
                "<p>内蒙古草原散养羔羊，肉质鲜嫩不膻。</p>", 103, 108);
        addBanner(TOPIC, "健康零食 每日坚果", "topic/snacks.jpg",
                "<p>每天一小包，营养又美味。</p>", 111, 112, 113);

        String[] names = {"果果", "阿花", "大熊", "小雨", "Tony", "晴天", "老王", "小鱼儿", "梅子", "阿杰", "糖糖", "木木"};
        String[] appleTexts = {
                "苹果很脆很甜，个头均匀，包装很好没有磕碰。",
                "第二次买了，家里老人孩子都爱吃。",
                "物流很快，两天就到了，果子新鲜。",
                "味道不错，就是有两个稍微小了点。",
                "脆甜多汁，性价比高，会回购。",
                "送人很有面子，包装精美。",
                "一般般吧，甜度还可以。",
                "果香浓郁，削皮后放一会也不容易变色。",
                "十斤装很划算，一家人吃一周。",
                "客服态度很好，有问题马上处理。",
                "比超市买的好吃多了。",
                "红富士就是好吃，推荐！",
        };
        int[] appleScores = {5, 5, 5, 4, 5, 5, 3, 5, 5, 5, 4, 5};
        for (int i = 0; i < appleTexts.length; i++) {
            List<String> pics = i % 3 == 0
                    ? Arrays.asList("comment/apple_" + (i + 1) + "_1.jpg", "comment/apple_" + (i + 1) + "_2.jpg")
                    : Collections.<String>emptyList();
            addComment(101, names[i], "", appleScores[i], appleTexts[i], pics,
                    String.format("2024-02-%02d 1%d:20:00", i + 1, i % 10));
        }
        addComment(102, "小雨", "", 5, "橙子很甜，水分足，剥开满手香。",
                Collections.singletonList("comment/orange_1.jpg"), "2024-02-03 09:15:00");
        addComment(102, "老王", "", 4, "个头大，有几个皮有点厚。", Collections.<String>emptyList(), "2024-02-06 18:40:00");
        addComment(103, "大熊", "", 5, "涮火锅一流，一点不膻。",
                Arrays.asList("comment/mutton_1.jpg", "comment/mutton_2.jpg", "comment/mutton_3.jpg"), "2024-02-08 20:05:00");
        addComment(104, "梅子", "", 5, "米饭香软，有股清香味。", Collections.<String>emptyList(), "2024-02-10 12:30:00");
        addComment(107, "阿花", "", 5, "蛋黄颜色很正，一个都没破。", Collections.<String>emptyList(), "2024-02-11 08:45:00");
        addComment(111, "糖糖", "", 4, "种类多，每天一包刚刚好。",
                Collections.singletonList("comment/nuts_1.jpg"), "2024-02-12 15:10:00");

        State.User first = state.userByMobile("13800000000");
        if (first != null) {
            addSystemMessage(first, "新人礼包已发放：100积分、50羊毛和2张羊肉券已到账，可在“我的”中查看。", first.createTime);
        }
    }
}
