package com.lanvaren.luckysheep.api;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * Reply of getFalseData (placeholder test data). Nothing reads it.
 */
public class FalseDataBean extends BaseModel {
}
