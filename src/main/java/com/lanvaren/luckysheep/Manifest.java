/*
 * Holds one permission name string as a constant in a nested class.
 */
package com.lanvaren.luckysheep;

public final class Manifest { 
    public static final class permission {
        public static final String luckysheep="getui.permission.GetuiService.com.lanvaren.luckysheep";
    }
}
