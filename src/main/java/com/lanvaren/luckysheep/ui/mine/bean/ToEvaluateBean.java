/*
 * Holds one page of ordered goods still waiting for a review, each with its order-goods id, name,
 * image, spec string and price. The id is what a review is posted under, and the price is an int
 * in fen, unlike the string amounts in other replies.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

/**
 * One page of ordered goods waiting for a review (order/userEvaluateList).
 */
public class ToEvaluateBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        // Only a missing data object counts as null; an empty list of goods is not.
        return data == null;
    }

    public static class DataBean {

        /**
         * Pages reported by the server, used to stop loading more; 0 if absent.
         */
        private int totalPage;
        /**
         * The goods of this page; named list, not rows as in the other paged replies.
         */
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One ordered goods still waiting for its review.
         */
        public static class ListBean {

            /**
             * The order-goods id, the uog_id the review is posted for.
             */
            private String uog_id;
            /**
             * The goods' name as it was when ordered.
             */
            private String uog_name;
            /**
             * The goods image, read from uog_url, not sg_url as the order list names it.
             */
            private String uog_url;
            /**
             * The spec attribute string, shown through CommonUtils.attrStrToStr.
             */
            private String uog_assemble;
            /**
             * In fen.
             */
            private int uog_price;

            public String getUog_id() {
                return uog_id;
            }

            public void setUog_id(String uog_id) {
                this.uog_id = uog_id;
            }

            public String getUog_name() {
                return uog_name;
            }

            public void setUog_name(String uog_name) {
                this.uog_name = uog_name;
            }

            public String getUog_url() {
                return uog_url;
            }

            public void setUog_url(String uog_url) {
                this.uog_url = uog_url;
            }

            public String getUog_assemble() {
                return uog_assemble;
            }

            public void setUog_assemble(String uog_assemble) {
                this.uog_assemble = uog_assemble;
            }

            /**
             * Fen as an int, so it must be divided by 100 for yuan; for example, 1990 shows as
             * 19.90.
             */
            public int getUog_price() {
                return uog_price;
            }

            public void setUog_price(int uog_price) {
                this.uog_price = uog_price;
            }
        }
    }
}
