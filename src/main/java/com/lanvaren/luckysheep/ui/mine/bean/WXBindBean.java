package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * Reply of server/searchUnionIdRepeat: the WeChat identity of an authorisation code. code "0"
 * free to bind, "-5" the user has another WeChat bound, "-6" this WeChat is bound elsewhere.
 */
public class WXBindBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String uiWxUnionId;
        private String openId;

        public String getUiWxUnionId() {
            return uiWxUnionId;
        }

        public void setUiWxUnionId(String uiWxUnionId) {
            this.uiWxUnionId = uiWxUnionId;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }
}
