/*
 * Base adapter that keeps its rows in mList and leaves only the row layout, holder creation and
 * item binding to subclasses. The framework's calls are bridged to the typed hooks: creation
 * inflates getItemLayout() into the parent, and binding hands the holder the item at that
 * position. Refreshing replaces the list and loading more appends to it, and each redraws every
 * row.
 */
package com.seltavex.zhelizhu.launcher.api.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList: subclasses give the row layout, make the holder and bind one item.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mList = new ArrayList<>();
    protected ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    protected abstract int getItemLayout();

    protected abstract VH onCreateViewHolder(View view);

    protected abstract void onBindViewHolder(VH holder, T data, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(mLayoutInflater.inflate(getItemLayout(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because each holder comes from the subclass's onCreateViewHolder, which
        // returns VH.
        onBindViewHolder((VH) holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 下拉刷新: replaces the rows.
     */
    public void addRefreshData(List<T> data) {
        // A null data makes addAll throw NullPointerException after the clear, which leaves the
        // list empty and unredrawn.
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 上拉加载: appends the rows.
     */
    public void addLoadData(List<T> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
