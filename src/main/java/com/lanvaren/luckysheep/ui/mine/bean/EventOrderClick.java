/*
 * Declares no fields or methods, so instances differ only by type.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

public class EventOrderClick {
}
