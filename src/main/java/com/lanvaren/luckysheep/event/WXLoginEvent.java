package com.lanvaren.luckysheep.event;

/**
 * Posted by the WeChat entry screen with the code of a granted WeChat login.
 */
public class WXLoginEvent {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
