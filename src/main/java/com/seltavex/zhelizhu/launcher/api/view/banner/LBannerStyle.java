package com.seltavex.zhelizhu.launcher.api.view.banner;

/**
 * Page style of LBanner.
 */
public enum LBannerStyle {
    /**
     * Each page fills the whole banner.
     */
    ViewPagerMaxStyle
}
