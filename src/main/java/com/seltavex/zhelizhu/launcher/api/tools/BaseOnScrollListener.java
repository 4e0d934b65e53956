/*
 * Scroll listener that records the last visible row on every scroll and calls the subclass's
 * onLoadMore when scrolling stops with that row being the adapter's final item. When built with a
 * SwipeRefreshLayout, it enables pull-to-refresh only while the first child's top is at or below
 * the list's top edge. It needs a LinearLayoutManager and an attached adapter.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/***
 * item的显示底部和顶部的监听,并处理了当前的SwipLayout冲突
 */
public abstract class BaseOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isScrolling;
    /**
     * Adapter position of the last visible row, written in onScrolled and read in
     * onScrollStateChanged; protected so subclasses can read it.
     */
    protected int lastVisibleItem;
    private SwipeRefreshLayout swipeRefreshLayout;

    public BaseOnScrollListener(SwipeRefreshLayout refreshLayout) {
        this.swipeRefreshLayout = refreshLayout;
    }

    public BaseOnScrollListener() {
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (swipeRefreshLayout != null) {
            // A child's top goes negative once it is partly scrolled off above, which disables
            // refresh; an empty list counts as 0 and keeps refresh enabled.
            int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
            swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
        }
        // The cast fails unless the layout manager is a LinearLayoutManager or a subclass of it.
        lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                isScrolling = true;
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                if (isScrolling) {
                }
                isScrolling = false;
                break;
        }
        recyclerView.getAdapter().getItemCount();
        // 判断是否滚动到底部
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItem + 1 == recyclerView.getAdapter().getItemCount()) {
            onLoadMore();
        }
    }

    /**
     * 当滚动到底端的时候调用
     **/
    public abstract void onLoadMore();
}
