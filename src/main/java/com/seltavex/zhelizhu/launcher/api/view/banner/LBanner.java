/*
 * Builds a pager-backed image banner. The fluent setters only store configuration, setData copies
 * the items, and build creates the adapter, jumps to the first page and makes one indicator dot
 * per item. When looping with more than one item, the adapter reports LOOP_TIMES copies of the
 * data and the pager starts at the beginning of the middle copy, so an item index is always the
 * position modulo the item count. Auto play is a Runnable that reposts itself on the view's queue.
 * Dragging, detaching and setAutoPlay(false) remove it; settling, attaching and build post it
 * again while auto play is on.
 */
package com.seltavex.zhelizhu.launcher.api.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltavex.zhelizhu.launcher.api.R;
import com.seltavex.zhelizhu.launcher.api.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner on a ViewPager (layout_viewpager_banner: view_pager and the dot row
 * layout_indicator). Configure with the setters, give the items with setData, then build().
 * With loop on, the pages repeat endlessly; with auto play on, it moves on every delay time.
 */
public class LBanner extends RelativeLayout {

    /**
     * How many times the pages are repeated when looping; the pager starts in the middle.
     */
    private static final int LOOP_TIMES = 1000;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private LBannerStyle style = LBannerStyle.ViewPagerMaxStyle;
    private LBannerImageLoader imageLoader;
    private LBannerListener bannerListener;
    private LBannerPageChangeListener pageChangeListener;
    private final List<Object> data = new ArrayList<>();
    private int indicatorSelected, indicatorNormal;
    private int indicatorSize;
    private int[] indicatorMargin = new int[4];
    private int delayTime = 3000;
    private boolean autoPlay, loop, showIndicator = true;
    private View viewEnable;

    /**
     * Advances one page per run. On the adapter's last page it jumps to the middle copy without
     * animation when looping, or animates back to page 0 otherwise. With one item or no adapter it
     * changes nothing.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (data.size() > 1 && count > 0) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= count) {
                    // E.g. 3 looping items give a count of 3000, and the jump lands on page 1500,
                    // which still shows item 0.
                    viewPager.setCurrentItem(loop ? firstItem() : 0, !loop);
                } else {
                    viewPager.setCurrentItem(next);
                }
            }
            // Reposting even when nothing moved keeps the task ticking until stopAutoPlay or a
            // drag removes it.
            postDelayed(this, delayTime);
        }
    };

    public LBanner(Context context) {
        this(context, null);
    }

    public LBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_viewpager_banner, this, true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Guards the modulo below against division by zero when there is no data.
                if (data.isEmpty()) {
                    return;
                }
                // Maps the adapter position to the item index, e.g. page 1501 with 3 items is item
                // 1.
                int real = position % data.size();
                updateIndicator(real);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the user drags, the outer view (e.g. pull-to-refresh) is switched off and
                // auto play waits; it resumes once the pager settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(playTask);
                    if (viewEnable != null) {
                        viewEnable.setEnabled(false);
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (viewEnable != null) {
                        viewEnable.setEnabled(true);
                    }
                    // The idle state also follows the banner's own animated moves, so this resets
                    // the pending tick to a full delay from when the page settles.
                    if (autoPlay) {
                        startAutoPlay();
                    }
                }
            }
        });
    }

    public LBanner setStyle(LBannerStyle style) {
        this.style = style;
        return this;
    }

    public LBanner setImageLoader(LBannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * @param selected drawable of the current page's dot
     * @param normal   drawable of the other dots
     */
    public LBanner setIndicator(int selected, int normal) {
        indicatorSelected = selected;
        indicatorNormal = normal;
        return this;
    }

    public LBanner setIndicatorGravity(int gravity) {
        // Applies to the dot row immediately, while the indicator drawables, size and margins are
        // read only in build.
        indicatorLayout.setGravity(gravity);
        return this;
    }

    /**
     * Dot size in dp; 0 keeps the drawable's own size.
     */
    public LBanner setIndicatorSize(int size) {
        indicatorSize = size;
        return this;
    }

    /**
     * Margins of each dot, in dp.
     */
    public LBanner setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin = new int[]{left, top, right, bottom};
        return this;
    }

    public LBanner setDelayTime(int delayTime) {
        // The new delay applies from the task's next post; a tick already pending keeps the old
        // delay.
        this.delayTime = delayTime;
        return this;
    }

    public LBanner setLBannerListener(LBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public LBanner setLBannerPageChangeListener(LBannerPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    /**
     * A view (e.g. the pull-to-refresh layout around the banner) disabled while the banner is
     * dragged, so a sideways swipe is not taken as a pull.
     */
    public void setViewEnable(View view) {
        this.viewEnable = view;
    }

    public LBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Turning auto play on does not start it; build, attaching to a window or the pager going
        // idle does.
        if (!autoPlay) {
            stopAutoPlay();
        }
        return this;
    }

    public LBanner setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public LBanner setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    /**
     * The items are copied; call build() to show them.
     */
    public LBanner setData(List<?> list) {
        // Clearing first means a null list leaves the banner with no items.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        return this;
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending tick, so repeated calls do not speed the banner
        // up.
        removeCallbacks(playTask);
        postDelayed(playTask, delayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(playTask);
    }

    /**
     * Shows the current data from its first item, with one dot per item.
     */
    public void build() {
        // A fresh adapter discards the pages made for earlier data and reports the count of the
        // current data.
        viewPager.setAdapter(new BannerAdapter());
        // Looping starts in the middle copy, leaving pages before it to swipe back through; e.g. 4
        // items give 4000 pages and a start at 2000.
        viewPager.setCurrentItem(loop ? firstItem() : 0, false);
        indicatorLayout.removeAllViews();
        // A single item shows no dots even when indicators are enabled.
        indicatorLayout.setVisibility(showIndicator && data.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // A size of 0 lets each dot wrap its drawable.
            int size = indicatorSize > 0 ? ScreenUtils.dp2px(indicatorSize) : LinearLayout.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(ScreenUtils.dp2px(indicatorMargin[0]), ScreenUtils.dp2px(indicatorMargin[1]),
                    ScreenUtils.dp2px(indicatorMargin[2]), ScreenUtils.dp2px(indicatorMargin[3]));
            indicatorLayout.addView(dot, lp);
        }
        // The dots are made after the page jump, so any selection the jump reported reached the
        // old dots. This marks the first dot, which is item 0 for both possible start pages.
        updateIndicator(0);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window removes the pending tick, so the task stops moving a detached pager.
        stopAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto play resumes on reattach only when there is data to show.
        if (autoPlay && !data.isEmpty()) {
            startAutoPlay();
        }
    }

    private int firstItem() {
        // The start of the middle copy is the item count times half of LOOP_TIMES. This is a
        // multiple of the count, so it always shows item 0; one item or none gives 0.
        return data.size() > 1 ? data.size() * (LOOP_TIMES / 2) : 0;
    }

    /**
     * current is an item index, matching the one dot per item made by build.
     */
    private void updateIndicator(int current) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == current ? indicatorSelected : indicatorNormal);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A single item gives one page even with loop on, which matches firstItem returning 0.
            return loop && data.size() > 1 ? data.size() * LOOP_TIMES : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the position back to an item index in the same way as onPageSelected, so clicks
            // report the item index.
            final int real = position % data.size();
            // No loader, or a loader returning null, falls back to a centre-cropped ImageView;
            // without a loader that view stays empty.
            View view = imageLoader == null ? null : imageLoader.createLoadView();
            if (view == null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = imageView;
            }
            if (imageLoader != null) {
                imageLoader.showLoadView(view, data.get(real));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.itemClick(real);
                    }
                }
            });
            // Each page fills the pager.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view itself, which is what isViewFromObject compares against.
            container.removeView((View) object);
        }
    }
}
