package com.lanvaren.luckysheep.event;

/**
 * Posted when a payment flow is over; the screens of the order being paid close on it.
 */
public class PayFinishEvent {
}
