/*
 * Holds a list of rows that each join an order-goods line, the item's sg_ fields, the reviewer's
 * ui_ fields and the review content and picture. isNull reports true only when the list reference
 * is null.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class EvaluateListBean extends BaseModel {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        if (data == null)  return true;
        return false;
    }

    public static class DataBean {

        public String uog_id;
        public String uog_price;
        public String uog_count;
        public String uog_goods_stock_id;
        public String uog_addtime;
        public String uog_order_id;
        public String uog_del;
        public String uog_backType;
        public String uog_backReason;
        public String uog_back_money;
        /**
         * The only int in the row, so it defaults to 0 when unset. Every other field, numeric ones
         * included, is a String.
         */
        public int uog_quality_score;
        public String sg_id;
        public String sg_name;
        public String sg_url;
        public String sumPrice;
        public String sgs_assemble;
        public String ui_id;
        public String ui_nickname;
        public String ui_headurl;
        public String uog_content;
        public String uogp_pic;
    }
}
