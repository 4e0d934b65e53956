package com.seltavex.zhelizhu.launcher.api.view.banner;

import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface LBannerImageLoader<T, V extends View> {

    /**
     * Puts the item into the page view.
     */
    void showLoadView(V view, T data);

    /**
     * The page view, or null to let the banner use a centre-cropped ImageView.
     */
    V createLoadView();
}
