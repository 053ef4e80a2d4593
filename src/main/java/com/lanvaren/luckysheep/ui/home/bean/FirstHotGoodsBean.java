/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvaren.luckysheep.ui.home.bean;

public class FirstHotGoodsBean {
}
