/*
 * Holds one page of a goods' comments as parsed from the server. totalPage gives the number of
 * pages, and list holds this page's rows. isNull is true only when the reply has no data object,
 * so a page with an empty list is still a page.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

/**
 * One page of a goods' comments (comment/goodsComment).
 */
public class GoodsCommentListBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        return data == null;
    }

    public static class DataBean {

        private int totalPage;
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

        public static class ListBean {
            public String ui_headurl; // 头像 (full URL or uploaded file name)
            public String ui_nickname; // 昵称
            public String uog_addtime; // 评论时间
            public String uog_content; // 评论内容
            /**
             * This is a string, not a number, so a reader must handle "" before parsing it as a
             * star count.
             */
            public String uog_quality_score; // 星数, "" for none
            public String orderGoodsPicList; // 评论图片文件名, comma-separated
        }
    }
}
