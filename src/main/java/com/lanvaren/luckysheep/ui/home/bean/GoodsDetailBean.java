/*
 * Holds one DataBean describing a goods detail, with mostly string fields, an evaluation object,
 * bound goods, selectable subjects with casts, a picture list and a video URL. SubjectsBean and
 * CastsBean each carry an isCheck flag that starts false, so selection state sits beside the data.
 * isNull is true when data is null.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class GoodsDetailBean extends BaseModel {

    public DataBean data;


    @Override
    public boolean isNull() {
        return data == null;
    }


    public static class DataBean {
        public String sgs_id;//商品属性id

        public String sg_name;
        public String sg_attribute_list;
        public String count;
        public String sg_stock;
        public String sg_type;
        public String sg_give_integral;
        public String sg_url;
        public String sg_id;
        public String sg_money;

        public String shareUrl;
        public String shareContent;

        /**
         * sg_original_price is an int while sg_money is a String, so comparing the two needs
         * parsing first.
         */
        public int sg_original_price;
        public String sg_detail_url;
        public GoodsEvaluateVO goodsEvaluateVO;
        /**
         * Static, so one value is shared by all DataBean instances; in the List type below,
         * ShopGoodBind names the nested class, since Java keeps field and type names apart.
         */
        public static Object ShopGoodBind;
        public List<ShopGoodBind> shopGoodBind;
        public String sg_area_name;
        public String express_price;
        public String payCount;

        public String isCollectionde;


        public List<SubjectsBean> subjects;
        public List<String> picList;
        public String sg_video_url;
        public String sg_paycount;


        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public static class GoodsEvaluateVO {
            public String ui_headurl;
            public String uog_quality_score;
            public String uog_content;
            public String ui_nickname;
            public String uog_addtime;
            public String orderGoodsPicList;
        }

        public static class SubjectsBean {
            public String title;
            public List<CastsBean> casts;
            /**
             * Starts false on every new SubjectsBean; nothing in this class sets it.
             */
            public boolean isCheck = false;

            public static class CastsBean {

                public String name;
                public boolean isCheck = false;

            }
        }

        public static class ShopGoodBind {
            public String sg_id;
            public String sg_name;
            public String sg_money;
            public String sg_original_price;
            public String sg_url;
            public String payCount;

        }

    }

}
