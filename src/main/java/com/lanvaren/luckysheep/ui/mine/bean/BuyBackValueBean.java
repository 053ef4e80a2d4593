package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * Reply of buyback/couponValue: what one lamb coupon is bought back for, in fen.
 */
public class BuyBackValueBean extends BaseModel {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
