package com.lanvaren.luckysheep.event;

/**
 * Posted when a refund has been applied for.
 */
public class RefundEvent {
}
