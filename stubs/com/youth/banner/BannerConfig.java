// Stand-in for youth banner's BannerConfig (com.youth.banner), which no registry serves here:
// the style and gravity constants the app passes.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
