/*
 * Holds one DataBean with String fields for an id and two licence entries. isNull reports true
 * only when data is null.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

public class GetQualification extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        if (data == null)  return true;
        return false;
    }

    public static class DataBean {

        public String pId; // 主键id
        public String pLicense; // 执业证书
        public String pBusinessLicense; // 营业执照
    }
}
