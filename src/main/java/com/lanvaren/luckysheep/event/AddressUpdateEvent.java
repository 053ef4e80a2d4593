package com.lanvaren.luckysheep.event;

import com.lanvaren.luckysheep.ui.mine.bean.AddressListBean;

/**
 * Posted when an address is deleted (type 0, dataBean null) or added or changed (any other type,
 * with the new address in dataBean).
 */
public class AddressUpdateEvent {

    public Integer ma_id;
    public int type;
    public AddressListBean.DataBean dataBean;

    public AddressUpdateEvent(Integer ma_id, int type, AddressListBean.DataBean dataBean) {
        this.ma_id = ma_id;
        this.type = type;
        this.dataBean = dataBean;
    }
}
