/*
 * Renders the scene categories as text rows, with the row at mSelectPosition shown in blue text on
 * white and every other row in dark text on grey. A tap moves the highlight to that row, reports
 * its position to the item click listener and redraws every row; the activity uses
 * setSelectPosition to set the highlight from code.
 */
package com.seltavex.zhelizhu.launcher.ui.home.service;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.NineSceneInfo;

public class HomeServiceSceneAdapter extends BaseRecyclerAdapter<NineSceneInfo, HomeServiceSceneAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any selection; a value beyond the item
     * count highlights no row.
     */
    private int mSelectPosition = 0;

    public HomeServiceSceneAdapter(Context context) {
        super(context);

    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_home_scene_sevice;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
        // Rebinds every row, because the old and new highlighted rows both need repainting.
        notifyDataSetChanged();
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, NineSceneInfo mData, final int pos) {
        holder.textView.setText(mData.getSubName());
        if (pos == mSelectPosition) {
            holder.textView.setTextColor(Color.parseColor("#5076ED"));
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.textView.setTextColor(Color.parseColor("#1F2633"));
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F6F8"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is fixed when the row is bound; the full redraw that follows rebinds every
                // row, so each row's listener gets its position again. The listener is notified
                // before the redraw.
                mSelectPosition = pos;
                itemClickListener.onItemClick(mSelectPosition);
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.categories_name);
        }


    }

}
