/*
 * Holds one DataBean with Android and iOS version and link strings plus tip and force text; isNull
 * is true when data is absent.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

public class ApkUploadBean extends BaseModel {

    public DataBean data;


    public static class DataBean {
        public int id;
        public String androidVersion;
        public String androidLink;
        public String iosVersion;
        public String iosLink;
        public String tip;
        public String force;
    }

    @Override
    public boolean isNull() {
        return data == null;
    }
}
