/*
 * Holds a server response whose data is a list of entries, each carrying string fields from the
 * payload plus a local check flag that starts false. The outer class and its entries are both
 * Serializable, so the whole list can go through Java serialization.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ShopCarsBean extends BaseModel implements Serializable {
    @Override
    public boolean isNull() {
        // An empty list still counts as present; only a missing data list makes this true.
        return data == null;
    }

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String sg_area_id;
        public String sg_id;
        public String sg_name;
        public String sg_money;
        public String sg_url;
        public String sg_attribute_list;
        public String sgs_id;
        public String sgs_assemble;
        public String ucd_id;
        public String ucd_count;
        public String ucd_addtime;
        public String ucd_ui_id;
        public String ucd_goods_stock_id;
        public String ucd_remark;
        /**
         * Read and written through isCheck() and setCheck(), which touch this same public field.
         */
        public boolean isCheck=false;

        public String getUcd_count() {
            return ucd_count;
        }

        public void setUcd_count(String ucd_count) {
            this.ucd_count = ucd_count;
        }

        public String getSg_money() {
            return sg_money;
        }

        public void setSg_money(String sg_money) {
            this.sg_money = sg_money;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
