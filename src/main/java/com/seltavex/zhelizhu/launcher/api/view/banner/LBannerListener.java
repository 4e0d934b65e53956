package com.seltavex.zhelizhu.launcher.api.view.banner;

/**
 * Also receives the data index when looping, never the repeated pager position.
 */
public interface LBannerListener {
    /**
     * A page was tapped; position is the index in the banner's data.
     */
    void itemClick(int position);
}
