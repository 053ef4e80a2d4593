package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * Reply of basic/gameUrl. No screen reads its data yet.
 */
public class GameUrlBean extends BaseModel {
}
