/*
 * Fills the right-hand grid of the service page with the apps of the chosen scene, one cell per
 * NineSceneInfoDetail. The base adapter supplies the item layout, the context mContext and the
 * itemClickListener; this class only creates holders and binds each item's name and logo. Logos
 * load through Glide with one drawable used both while loading and when loading fails, and a tap
 * reports the item's position to the shared listener.
 */
package com.seltavex.zhelizhu.launcher.ui.home.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.NineSceneInfoDetail;

/**
 * 服务页右侧：所选场景下的应用宫格
 */
public class HomeServiceSceneDetailAdapter extends BaseRecyclerAdapter<NineSceneInfoDetail, HomeServiceSceneDetailAdapter.ViewHolder> {

    public HomeServiceSceneDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_home_scene_service_detail;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, NineSceneInfoDetail mData, int pos) {
        holder.name.setText(mData.getAppName());
        // Glide ties the request to mContext's lifecycle and cancels any earlier load into the
        // same recycled ImageView.
        Glide.with(mContext)
                .load(mData.getAppLogoUrl())
                .placeholder(R.drawable.ic_default_loading_88)
                .error(R.drawable.ic_default_loading_88)
                .into(holder.image);
        // The listener is replaced on every bind, so a recycled cell never keeps the previous
        // item's click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than using pos, so it stays correct
                // after items shift; it is -1 (NO_POSITION) if the item was just removed.
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.product_img);
            name = itemView.findViewById(R.id.product_name);
        }
    }
}
