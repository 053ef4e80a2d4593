/*
 * Stands in for the backend server's data store: the shared state of the stub server (users,
 * tokens, SMS codes, WeChat authorisations, text pages, notices and a small catalogue). An area
 * keeps its own state in a class of its own next to this one and gets it with part(Class).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

public class State {

    public static class User {
        public int id;
        /** "" until a mobile is bound (a WeChat-only user). */
        public String mobile = "";
        /** "" when none is set (a user made by gameRegister or WeChat login). */
        public String password = "";
        public String payPassword = "";
        public String nickname = "";
        public String headUrl = "";
        /** This user's own code, which others enter when they register. */
        public String invitationCode = "";
        /** The user who invited this one, 0 when none. */
        public int inviterId;
        /** WeChat identity, "" when no WeChat is bound. */
        public String unionId = "";
        public String openId = "";
        /** Balance in fen. */
        public long money;
        /** Total income (rebates) in fen. */
        public long income;
        public long integral;
        public long wool;
        public long lambCoupon;
        public long fruit;
        /** Withdrawal accounts: the Alipay account and the WeChat one, "" when none. */
        public String withdrawAli = "";
        public String withdrawWx = "";
        public String createTime = "";
        /** How many shares were reported through basic/gameShare. */
        public int shareCount;
        /** Set when the account is cancelled (server/modifyUserState): it can no longer log in. */
        public boolean cancelled;
    }

    /** A text page of ApiBasicInfo/typeinfo and basic/basicInfo. */
    public static class Text {
        public int id;
        public int type;
        public String content;
        public String addTime;
    }

    public static class Notice {
        public int id;
        public String title;
        public String content;
        public String createTime;
    }

    public static class Category {
        public int id;
        /** 0 for a first-level category. */
        public int parentId;
        public String name;
        public String pic;
    }

    /** One attribute of a goods item with its choices, e.g. 规格: 5斤装, 10斤装. */
    public static class Attribute {
        public String arg;
        public List<String> arr = new ArrayList<>();
    }

    /** A purchasable variant (stock unit) of a goods item. */
    public static class Spec {
        public int id;
        public int goodsId;
        /** The variant's description, e.g. "规格:5斤装". */
        public String assemble;
        /** Price in fen. */
        public long money;
        public int stock;
    }

    public static class Goods {
        public int id;
        /** A second-level category. */
        public int categoryId;
        public String type = "0";
        public String name;
        /** Price in fen. */
        public long money;
        /** Struck-through price in fen, 0 for none. */
        public long originalPrice;
        /** Main image, a file name under http://images.example/profile/upload/. */
        public String url;
        public List<String> pics = new ArrayList<>();
        /** Full URLs of the detail images. */
        public List<String> detailUrls = new ArrayList<>();
        /** A file name under http://files.example/profile/upload/, "" for none. */
        public String videoUrl = "";
        public String areaName;
        public long giveIntegral;
        /** Delivery fee in fen, 0 for free delivery. */
        public long expressPrice;
        public int payCount;
        public boolean hot;
        public String addTime;
        public List<Attribute> attributes = new ArrayList<>();
        public List<Spec> specs = new ArrayList<>();
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** token -> user id */
    public final Map<String, Integer> tokens = new HashMap<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    public final Map<Integer, Goods> goods = new LinkedHashMap<>();
    /**
     * Fill in the user-info answer (UserInfoBean.data) from an area's state, e.g. shopCartNum or
     * the order counters; each gets the user and the data object being built.
     */
    public final List<BiConsumer<User, JSONObject>> userInfoFillers = new ArrayList<>();

    /** mobile + "#" + type -> the code last sent for that purpose */
    private final Map<String, String> codes = new HashMap<>();
    /** mobile -> the code last sent, whatever the purpose */
    private final Map<String, String> lastCodes = new HashMap<>();
    /** WeChat authorisation code -> unionId */
    private final Map<String, String> wxCodes = new HashMap<>();
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public State() {
        seedUsers();
        seedTexts();
        seedCatalogue();
    }

    // ---- area state ----

    /**
     * The state object of an area (a class with a no-argument constructor), made on first use.
     */
    public synchronized <T> T part(Class<T> type) {
        Object part = parts.get(type);
        if (part == null) {
            try {
                part = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            parts.put(type, part);
        }
        return type.cast(part);
    }

    /**
     * The next number of a named sequence, starting at first.
     */
    public synchronized int nextId(String sequence, int first) {
        Integer last = sequences.get(sequence);
        int next = last == null ? first : last + 1;
        sequences.put(sequence, next);
        return next;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Fen as yuan with two decimals, e.g. 10050 -> "100.50".
     */
    public static String yuan(long fen) {
        return (fen < 0 ? "-" : "") + Math.abs(fen) / 100 + "." + String.format("%02d", Math.abs(fen) % 100);
    }

    // ---- users and tokens ----

    public synchronized User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByUnionId(String unionId) {
        if (unionId == null || unionId.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (unionId.equals(user.unionId)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByInvitationCode(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (code.equalsIgnoreCase(user.invitationCode)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user a token belongs to; null for an unknown, logged-out or empty token.
     */
    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /**
     * Makes a user with a fresh id and invitation code; the caller fills in the rest.
     */
    public synchronized User newUser() {
        User user = new User();
        user.id = nextId("user", 10001);
        user.invitationCode = newInvitationCode();
        user.createTime = now();
        users.put(user.id, user);
        return user;
    }

    /**
     * Logs a user in: a new token that stays valid until logout.
     */
    public synchronized String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    private String newInvitationCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (userByInvitationCode(code.toString()) == null) {
                return code.toString();
            }
        }
    }

    // ---- SMS codes ----

    /**
     * "Sends" an SMS code to a mobile for one purpose (the sendCode type): a new random 4-digit
     * code that replaces the last one for that purpose, printed to the log.
     */
    public synchronized String sendCode(String mobile, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile + "#" + type, code);
        lastCodes.put(mobile, code);
        System.out.println("[stub] SMS to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /**
     * Whether code is the one last sent to mobile for that purpose. A matching code is used up
     * when consume is true.
     */
    public synchronized boolean checkCode(String mobile, String type, String code, boolean consume) {
        String key = mobile + "#" + type;
        String sent = codes.get(key);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        if (consume) {
            codes.remove(key);
        }
        return true;
    }

    /**
     * Whether code is one sent to mobile for any purpose and not yet used.
     */
    public synchronized boolean checkCodeAnyType(String mobile, String code) {
        for (Map.Entry<String, String> sent : codes.entrySet()) {
            if (sent.getKey().startsWith(mobile + "#") && sent.getValue().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last code sent to a mobile, whatever its purpose; null when none.
     */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /**
     * The last code sent to a mobile for one purpose and not yet used; null when none.
     */
    public synchronized String lastCode(String mobile, String type) {
        return codes.get(mobile + "#" + type);
    }

    // ---- WeChat authorisation ----

    /**
     * What WeChat's authorise step does: a one-time code standing for a WeChat identity (unionId),
     * as WXEntryActivity receives it in SendAuth.Resp.code.
     */
    public synchronized String issueWxCode(String unionId) {
        String code = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        wxCodes.put(code, unionId);
        System.out.println("[stub] WeChat code for " + unionId + ": " + code);
        return code;
    }

    /**
     * The unionId a WeChat code stands for, using the code up; null for an unknown or used code.
     */
    public synchronized String takeWxCode(String code) {
        return wxCodes.remove(code);
    }

    // ---- seed ----

    private void seedUsers() {
        User user = newUser();
        user.mobile = "13800000000";
        user.password = "123456";
        user.nickname = "小绵羊";
        user.invitationCode = "LS8888";
        user.money = 10000;
        user.income = 2500;
        user.integral = 100;
        user.wool = 50;
        user.lambCoupon = 2;
        user.fruit = 0;
    }

    private void seedTexts() {
        String[] contents = {
                "<h3>小绵羊用户协议</h3><p>欢迎使用小绵羊商城。注册即表示您同意遵守本协议：请妥善保管账号和密码，"
                        + "不得利用本平台从事违法活动；平台按订单约定发货并提供售后服务。</p>",
                "<h3>使用指南</h3><p>1. 注册并登录账号。</p><p>2. 在分类或首页选择商品，加入购物车或立即购买。</p>"
                        + "<p>3. 在“我的”查看订单、积分、羊毛和羊肉券。</p>",
                "<h3>常见问题</h3><p>问：多久发货？</p><p>答：付款后48小时内发货。</p>"
                        + "<p>问：如何申请退款？</p><p>答：在订单详情点击申请售后。</p>",
                "<h3>关于我们</h3><p>小绵羊商城，提供新鲜水果、肉禽蛋品和米面粮油，产地直发。</p>",
                "<h3>注销须知</h3><p>注销后账号的余额、积分、羊毛和羊肉券将全部清空且无法恢复，请确认后再操作。</p>",
                "<h3>隐私政策</h3><p>我们仅为完成订单、配送和售后收集您的手机号、收货地址等必要信息，"
                        + "不会向第三方出售您的个人信息。</p>",
        };
        for (int type = 0; type < contents.length; type++) {
            Text text = new Text();
            text.id = type + 1;
            text.type = type;
            text.content = contents[type];
            text.addTime = "2024-01-01 10:00:00";
            texts.add(text);
        }
        addNotice("小绵羊商城上线啦", "<p>小绵羊商城正式上线，新用户注册即可参与兑换专区活动。</p>", "2024-01-01 10:00:00");
        addNotice("春节发货安排", "<p>春节期间（除夕至初五）暂停发货，初六起按付款顺序陆续发出。</p>", "2024-01-20 09:30:00");
    }

    private void addNotice(String title, String content, String createTime) {
        Notice notice = new Notice();
        notice.id = notices.size() + 1;
        notice.title = title;
        notice.content = content;
        notice.createTime = createTime;
        notices.add(notice);
    }

    private void seedCatalogue() {
        addCategory(1, 0, "水果生鲜", "category/fruit.png");
        addCategory(11, 1, "新鲜水果", "category/fresh_fruit.png");
        addCategory(12, 1, "肉禽蛋品", "category/meat.png");
        addCategory(2, 0, "粮油副食", "category/grain.png");
        addCategory(21, 2, "米面粮油", "category/rice.png");
        addCategory(22, 2, "休闲零食", "category/snacks.png");

        Goods apple = addGoods(101, 11, "烟台红富士苹果", 3990, 4990, "goods/apple.jpg", "山东烟台", 39, 0, 120, true);
        addSpec(apple, 1011, "规格:5斤装", 3990, 200);
        addSpec(apple, 1012, "规格:10斤装", 6990, 100);
        addAttribute(apple, "规格", "5斤装", "10斤装");
        apple.videoUrl = "video/apple.mp4";

        Goods orange = addGoods(102, 11, "赣南脐橙", 2990, 0, "goods/orange.jpg", "江西赣州", 29, 1000, 86, true);
        addSpec(orange, 1021, "规格:5斤装", 2990, 150);
        addAttribute(orange, "规格", "5斤装");

        Goods mutton = addGoods(103, 12, "内蒙古羔羊肉卷", 5800, 6800, "goods/mutton.jpg", "内蒙古锡林郭勒", 58, 0, 45, false);
        addSpec(mutton, 1031, "重量:500g", 5800, 80);
        addSpec(mutton, 1032, "重量:1000g", 10800, 40);
        addAttribute(mutton, "重量", "500g", "1000g");

        Goods rice = addGoods(104, 21, "五常大米", 6990, 7990, "goods/rice.jpg", "黑龙江五常", 69, 0, 30, false);
        addSpec(rice, 1041, "规格:10斤装", 6990, 60);
        addAttribute(rice, "规格", "10斤装");

        Goods kiwi = addGoods(105, 11, "陕西眉县猕猴桃", 3590, 0, "goods/kiwi.jpg", "陕西眉县", 35, 0, 64, true);
        addSpec(kiwi, 1051, "规格:3斤装", 3590, 120);
        addSpec(kiwi, 1052, "规格:5斤装", 5590, 80);
        addAttribute(kiwi, "规格", "3斤装", "5斤装");

        Goods strawberry = addGoods(106, 11, "丹东草莓", 6990, 7990, "goods/strawberry.jpg", "辽宁丹东", 69, 1000, 152, true);
        addSpec(strawberry, 1061, "规格:2斤装", 6990, 50);
        addAttribute(strawberry, "规格", "2斤装");

        Goods egg = addGoods(107, 12, "农家散养土鸡蛋", 3280, 3980, "goods/egg.jpg", "湖北恩施", 32, 0, 210, true);
        addSpec(egg, 1071, "数量:30枚", 3280, 300);
        addSpec(egg, 1072, "数量:60枚", 5980, 150);
        addAttribute(egg, "数量", "30枚", "60枚");

        Goods lambChop = addGoods(108, 12, "草原羊排", 8800, 9800, "goods/lamb_chop.jpg", "内蒙古呼伦贝尔", 88, 0, 18, false);
        addSpec(lambChop, 1081, "重量:1000g", 8800, 30);
        addAttribute(lambChop, "重量", "1000g");

        Goods oil = addGoods(109, 21, "东北非转基因大豆油", 7590, 0, "goods/soybean_oil.jpg", "黑龙江齐齐哈尔", 75, 1200, 40, false);
        addSpec(oil, 1091, "规格:5L", 7590, 70);
        addAttribute(oil, "规格", "5L");

        Goods noodles = addGoods(110, 21, "手工空心挂面", 2590, 2990, "goods/noodles.jpg", "河南新乡", 25, 0, 95, false);
        addSpec(noodles, 1101, "规格:2斤装", 2590, 200);
        addSpec(noodles, 1102, "规格:5斤装", 5490, 100);
        addAttribute(noodles, "规格", "2斤装", "5斤装");

        Goods nuts = addGoods(111, 22, "每日坚果礼盒", 9900, 12800, "goods/nuts.jpg", "浙江临安", 99, 0, 320, true);
        addSpec(nuts, 1111, "规格:30包", 9900, 90);
        addAttribute(nuts, "规格", "30包");

        Goods jerky = addGoods(112, 22, "内蒙古风干牛肉干", 6800, 7800, "goods/beef_jerky.jpg", "内蒙古锡林郭勒", 68, 0, 76, false);
        addSpec(jerky, 1121, "口味:原味", 6800, 60);
        addSpec(jerky, 1122, "口味:麻辣", 6800, 55);
        addAttribute(jerky, "口味", "原味", "麻辣");

        Goods jujube = addGoods(113, 22, "新疆和田大枣", 4590, 0, "goods/jujube.jpg", "新疆和田", 45, 800, 58, false);
        addSpec(jujube, 1131, "规格:1kg", 4590, 110);
        addAttribute(jujube, "规格", "1kg");
    }

    private void addCategory(int id, int parentId, String name, String pic) {
        Category category = new Category();
        category.id = id;
        category.parentId = parentId;
        category.name = name;
        category.pic = pic;
        categories.add(category);
    }

    private Goods addGoods(int id, int categoryId, String name, long money, long originalPrice, String url,
                           String areaName, long giveIntegral, long expressPrice, int payCount, boolean hot) {
        Goods item = new Goods();
        item.id = id;
        item.categoryId = categoryId;
        item.name = name;
        item.money = money;
        item.originalPrice = originalPrice;
        item.url = url;
        item.pics.add(url);
        item.pics.add(url.replace(".jpg", "_2.jpg"));
        item.detailUrls.add("http://images.example/profile/upload/" + url.replace(".jpg", "_detail.jpg"));
        item.areaName = areaName;
        item.giveIntegral = giveIntegral;
        item.expressPrice = expressPrice;
        item.payCount = payCount;
        item.hot = hot;
        item.addTime = String.format("2024-01-%02d 08:00:00", id - 100);
        goods.put(id, item);
        return item;
    }

    private void addSpec(Goods item, int id, String assemble, long money, int stock) {
        Spec spec = new Spec();
        spec.id = id;
        spec.goodsId = item.id;
        spec.assemble = assemble;
        spec.money = money;
        spec.stock = stock;
        item.specs.add(spec);
    }

    private void addAttribute(Goods item, String arg, String... choices) {
        Attribute attribute = new Attribute();
        attribute.arg = arg;
        for (String choice : choices) {
            attribute.arr.add(choice);
        }
        item.attributes.add(attribute);
    }
}
