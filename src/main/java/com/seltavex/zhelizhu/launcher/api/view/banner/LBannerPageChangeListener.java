package com.seltavex.zhelizhu.launcher.api.view.banner;

/**
 * Called only when there is data, with the pager position reduced modulo the item count.
 */
public interface LBannerPageChangeListener {
    /**
     * The shown page changed; position is the index in the banner's data.
     */
    void onPageChange(int position);
}
