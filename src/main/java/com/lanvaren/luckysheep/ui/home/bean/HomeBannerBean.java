package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of bannerlist: the home page's banners and notices. DataBean also stands for one banner
 * when a banner or topic is opened.
 */
public class HomeBannerBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean implements Serializable {

        public List<BannersBean> banners;
        public List<NoticesBean> notices;

        private int bId;

        public void setBId(int bId) {
            this.bId = bId;
        }

        public static class BannersBean implements Serializable {
            public String bId; // 轮播图id
            public String bName; // 名称
            public String bPic; // 图片
        }

        public static class NoticesBean implements Serializable {
            public String title;
            public String createtime;
            /**
             * The notice text (HTML), shown in a web view.
             */
            public String content;
        }
    }
}
