/*
 * Holds a list of address records, each with contact fields, region names and a default flag.
 * isNull reports true only when the list reference is null.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class AddressListBean extends BaseModel implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * ua_id and ua_area_id are Integer rather than int, so an unset value reads as null, not
         * 0.
         */
        public Integer ua_id; // 主键id
        public String ua_name; // 用户姓名
        public String ua_phone; // 手机号
        public String pname; // 省
        public String cname; //市
        public String aname; //区
        public String ua_address_detail; // 详细地址
        public Integer ua_area_id; // 地区编号
        /**
         * Compare with equals. Any value other than the two marked ones, including null, matches
         * neither case.
         */
        public String ua_default; // 是否是默认  （Y 是   N 不是）
    }

    @Override
    public boolean isNull() {
        if (data == null)  return true;
        return false;
    }
}
