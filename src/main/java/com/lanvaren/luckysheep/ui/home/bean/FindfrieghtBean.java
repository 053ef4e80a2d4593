package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * Freight of an exchange order for a chosen address.
 */
public class FindfrieghtBean extends BaseModel {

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

        /**
         * In fen; 0 when the address costs no freight.
         */
        private int uoeFreight;

        public int getUoeFreight() {
            return uoeFreight;
        }

        public void setUoeFreight(int uoeFreight) {
            this.uoeFreight = uoeFreight;
        }
    }
}
