package com.lanvaren.luckysheep.event;

/**
 * Posted when a WeChat payment returns. status "成功" means the payment succeeded.
 */
public class WxPayEvent {
    public String status;
}
