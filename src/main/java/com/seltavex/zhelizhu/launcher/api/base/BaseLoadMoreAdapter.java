/*
 * Extends a list adapter with an optional header row, a footer row that is always present, and
 * paging state. Callers pass each page to addRefreshData or addLoadMoreData. These set hasMore by
 * comparing the page size with pagerSize, clear isLoading, and decide whether the footer shows a
 * loading hint. Before a scroll-triggered request, callers check canLoadMore and then mark the
 * request with setLoading(true). The item-type, count and bind methods all shift positions by one
 * when a header is present.
 */
package com.seltavex.zhelizhu.launcher.api.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.api.R;

import java.util.List;

public abstract class BaseLoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    /**
     * A page of exactly 10 items means more may follow; a page of 7 ends paging. If the last page
     * holds exactly 10, one more request follows, and its shorter result sets hasMore false.
     */
    private int pagerSize = 10;
    private boolean hasMore = true;
    /**
     * Starts true, so canLoadMore stays false until the first data arrives or setLoading(false) is
     * called.
     */
    private boolean isLoading = true;
    private boolean addHead = false;
    /**
     * Used only when isShow is false; it keeps the footer visible but blank.
     */
    private boolean isShowFoot;
    //是否显示footView的加载提示
    private boolean isShow = false;

    private String headText;

    public BaseLoadMoreAdapter(Context context) {
        super(context);
    }

    public static final int TYPE_HEADER = -1;//header type
    /**
     * The header (-1) and footer (Integer.MAX_VALUE) types stay clear of item_type 0, which goes
     * to the base adapter.
     */
    public static final int TYPE_FOOTER = Integer.MAX_VALUE;//footer type
    public static final int item_type = 0;//item type

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View view = mLayoutInflater.inflate(R.layout.header_recycler_layout, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.footer_recycler_layout, parent, false);
            holder = new FootViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * @param holder
     * @param position 有头布局时position不再是列表的实际位置，需要position-1，获取list的位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadViewHolder) {
        } else if (holder instanceof FootViewHolder) {
            // isShow takes precedence over isShowFoot. While more pages exist the footer shows the
            // loading text; otherwise it stays visible with no text.
            if (isShow) {
                ((FootViewHolder) holder).loadText.setVisibility(View.VISIBLE);
                if (hasMore) {
                    ((FootViewHolder) holder).loadText.setText("正在加载...");
                } else {
                    ((FootViewHolder) holder).loadText.setText("");
                }
            } else if (isShowFoot) {
                ((FootViewHolder) holder).loadText.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).loadText.setText("");
            } else {
                ((FootViewHolder) holder).loadText.setVisibility(View.GONE);
            }

        } else {
            // With a header, adapter position 1 maps to list index 0.
            if (addHead)
                super.onBindViewHolder(holder, position - 1);
            else
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items and no header, positions 0–2 are items and 3 is the footer. With a header,
        // 0 is the header, 1–3 are items and 4 is the footer.
        int type = TYPE_FOOTER;
        if (addHead) {
            if (position == 0) {//第一个item设置为headerView
                type = TYPE_HEADER;
            } else if (position == mList.size() + 1) {
                type = TYPE_FOOTER;
            } else {
                type = item_type;
            }
        } else {
            if (position == mList.size()) {//最后一个item设置为footerView
                type = TYPE_FOOTER;
            } else {
                type = item_type;
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, so an empty list still has one row.
        return (addHead) ? mList.size() + 2 : mList.size() + 1;//, footView + headView
    }

    /**
     * 适用上拉加载更多
     */
    public void addLoadMoreData(List<T> data) {
        super.addLoadData(data);
        hasMore = data.size() == pagerSize;
        isShow = true;
        isLoading = false;
    }

    /**
     * 适用下拉刷新
     */
    @Override
    public void addRefreshData(List<T> data) {
        super.addRefreshData(data);
        hasMore = data.size() == pagerSize;
        // A short first page hides the loading hint; a full page of 10 shows it.
        if (data.size() < pagerSize) {
            isShow = false;
        } else {
            isShow = true;
        }
        isLoading = false;
    }

    public boolean canLoadMore() {
        return hasMore && !isLoading;
    }

    /**
     * @param text 添加一个头布局
     */
    public void addHeadView(String text) {
        headText = text;
        // Changes the row count and positions but calls no notify method, so call it before data
        // is bound or notify afterwards.
        addHead = true;
    }

    /**
     * Callers set this to true when a request starts, so that canLoadMore blocks duplicate
     * requests until the page arrives.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setShowFoot(boolean isShowFoot){
        this.isShowFoot = isShowFoot;
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        TextView loadText;

        public FootViewHolder(View itemView) {
            super(itemView);
            loadText = (TextView) itemView.findViewById(R.id.load_text);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView headText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            headText = (TextView) itemView.findViewById(R.id.head_text);
        }
    }
}
