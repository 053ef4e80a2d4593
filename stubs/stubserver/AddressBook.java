/*
 * Stands in for the backend server's address store: each user's delivery addresses (the address/*
 * paths of MineApi) and the province / city / district tree of basic/getAreas. Other areas (orders,
 * exchange) read a user's addresses through addresses(userId) and find(userId, id).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressBook {

    public static class Address {
        public int id;
        public int userId;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String detail;
        public boolean isDefault;
        /** The ids of the province, city and district in the area tree. */
        public int provinceId;
        public int cityId;
        public int areaId;

        /** The whole address as one line, e.g. 浙江省杭州市西湖区文三路1号. */
        public String fullText() {
            return province + city + area + detail;
        }
    }

    /** One node of the area tree: a province, a city or a district. */
    public static class Area {
        public final int id;
        public final String name;
        public final Area parent;
        public final List<Area> children = new ArrayList<>();

        Area(int id, String name, Area parent) {
            this.id = id;
            this.name = name;
            this.parent = parent;
        }
    }

    /** The provinces, each with its cities, each with its districts. */
    public final List<Area> provinces = new ArrayList<>();
    /** Every user's addresses, newest last. */
    private final List<Address> all = new ArrayList<>();
    private int lastId = 0;

    public AddressBook() {
        seedAreas();
    }

    /**
     * A user's addresses: the default one first, then the others, newest first.
     */
    public synchronized List<Address> addresses(int userId) {
        List<Address> list = new ArrayList<>();
        for (Address address : all) {
            if (address.userId == userId) {
                list.add(address);
            }
        }
        Collections.reverse(list);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isDefault) {
                list.add(0, list.remove(i));
                break;
            }
        }
        return list;
    }

    /** One of a user's addresses; null when the user has no address with that id. */
    public synchronized Address find(int userId, int addressId) {
        for (Address address : all) {
            if (address.userId == userId && address.id == addressId) {
                return address;
            }
        }
        return null;
    }

    /** The user's default address; null when the user has none. */
    public synchronized Address defaultAddress(int userId) {
        List<Address> list = addresses(userId);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Adds an address. The user's first address is always the default; a new default takes the
     * flag from the old one.
     */
    public synchronized Address add(int userId, String name, String phone, Area district, String detail, boolean isDefault) {
        Address address = new Address();
        address.id = ++lastId;
        address.userId = userId;
        all.add(address);
        fill(address, name, phone, district, detail);
        setDefault(address, isDefault || addresses(userId).size() == 1);
        return address;
    }

    public synchronized void edit(Address address, String name, String phone, Area district, String detail, boolean isDefault) {
        fill(address, name, phone, district, detail);
        setDefault(address, isDefault);
    }

    /** Removes an address; when it was the default, the newest remaining one becomes the default. */
    public synchronized void delete(Address address) {
        all.remove(address);
        if (address.isDefault) {
            List<Address> rest = addresses(address.userId);
            if (!rest.isEmpty()) {
                rest.get(0).isDefault = true;
            }
        }
    }

    /**
     * Sets or clears the default flag. A user with addresses always keeps exactly one default:
     * clearing it on the default moves it to the newest other address, or keeps it when there is
     * no other.
     */
    private void setDefault(Address address, boolean isDefault) {
        List<Address> list = addresses(address.userId);
        if (isDefault) {
            for (Address other : list) {
                other.isDefault = other == address;
            }
        } else if (address.isDefault) {
            for (Address other : list) {
                if (other != address) {
                    address.isDefault = false;
                    other.isDefault = true;
                    break;
                }
            }
        }
    }

    private static void fill(Address address, String name, String phone, Area district, String detail) {
        address.name = name;
        address.phone = phone;
        address.detail = detail;
        address.areaId = district.id;
        address.area = district.name;
        address.cityId = district.parent.id;
        address.city = district.parent.name;
        address.provinceId = district.parent.parent.id;
        address.province = district.parent.parent.name;
    }

    // ---- area tree ----

    /** A node of the tree by id (any level); null when there is none. */
    public Area area(int id) {
        return find(provinces, id);
    }

    /** A district (third level) by id; null when the id is not a district. */
    public Area district(int id) {
        Area area = area(id);
        return area != null && area.parent != null && area.parent.parent != null ? area : null;
    }

    private static Area find(List<Area> areas, int id) {
        for (Area area : areas) {
            if (area.id == id) {
                return area;
            }
            Area found = find(area.children, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void seedAreas() {
        Area beijing = province(110000, "北京市");
        districts(city(beijing, 110100, "北京市"), 110101, "东城区", 110105, "朝阳区", 110108, "海淀区");

        Area shanghai = province(310000, "上海市");
        districts(city(shanghai, 310100, "上海市"), 310101, "黄浦区", 310104, "徐汇区", 310115, "浦东新区");

        Area zhejiang = province(330000, "浙江省");
        districts(city(zhejiang, 330100, "杭州市"), 330102, "上城区", 330106, "西湖区");
        districts(city(zhejiang, 330200, "宁波市"), 330203, "海曙区", 330212, "鄞州区");

        Area guangdong = province(440000, "广东省");
        districts(city(guangdong, 440100, "广州市"), 440103, "荔湾区", 440106, "天河区");
        districts(city(guangdong, 440300, "深圳市"), 440303, "罗湖区", 440305, "南山区");

        Area neimenggu = province(150000, "内蒙古自治区");
        districts(city(neimenggu, 150100, "呼和浩特市"), 150102, "新城区", 150105, "赛罕区");
        districts(city(neimenggu, 152500, "锡林郭勒盟"), 152502, "锡林浩特市");

        Area xinjiang = province(650000, "新疆维吾尔自治区");
        districts(city(xinjiang, 650100, "乌鲁木齐市"), 650102, "天山区", 650104, "新市区");
    }

    private Area province(int id, String name) {
        Area area = new Area(id, name, null);
        provinces.add(area);
        return area;
    }

    private static Area city(Area province, int id, String name) {
        Area area = new Area(id, name, province);
        province.children.add(area);
        return area;
    }

    /** Adds districts given as id, name, id, name, ... */
    private static void districts(Area city, Object... idsAndNames) {
        for (int i = 0; i < idsAndNames.length; i += 2) {
            city.children.add(new Area((Integer) idsAndNames[i], (String) idsAndNames[i + 1], city));
        }
    }
}
