package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * One banner or topic with its content (basic/bannerDetail).
 */
public class BannerDetailBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {
        public String bName; // 名称
        public String bPic; // 图片
        public String bContent; // 内容 (HTML)
    }
}
