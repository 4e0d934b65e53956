/*
 * Backs the intro pager with one full-size, centre-cropped ImageView per drawable id in the list.
 * Each page object returned to the pager is the view itself, which is why views are matched by
 * identity and removed directly.
 */
package com.seltavex.zhelizhu.launcher.ui.splash;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页图片适配器，每页一张图
 */
public class SplashAdapter extends PagerAdapter {

    private Context mContext;
    private List<Integer> imgIds;

    public SplashAdapter(Context context, List<Integer> imgIds) {
        this.mContext = context;
        this.imgIds = imgIds;
    }

    @Override
    public int getCount() {
        return imgIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object from instantiateItem is the ImageView, so identity is enough to match a page
        // to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imgIds.get(position));
        // The view is added to the container here because the pager expects instantiateItem to
        // attach the page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager passes back the same ImageView, so the cast holds.
        container.removeView((View) object);
    }
}
