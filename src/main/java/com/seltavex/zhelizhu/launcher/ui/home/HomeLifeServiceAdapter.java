/*
 * Binds each life-service entry to a tile showing its icon, name and short description, and
 * forwards taps to the base adapter's click listener by current position. Tile width is derived
 * from the screen width so that three tiles share the available row.
 */
package com.seltavex.zhelizhu.launcher.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.HomeLifeServiceInfo;
import com.seltavex.zhelizhu.launcher.api.tools.ScreenUtils;

/**
 * 生活服务主页展示
 */
public class HomeLifeServiceAdapter extends BaseRecyclerAdapter<HomeLifeServiceInfo, HomeLifeServiceAdapter.ViewHolder> {

    /**
     * Screen width minus 28dp, computed once when the adapter is constructed.
     */
    private int width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(28);
    /**
     * A single params object shared by every bound item; each bind rewrites its width and margin
     * before applying it.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public HomeLifeServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_home_life_service;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, HomeLifeServiceInfo mData, final int position) {
        // Each tile gets a third of the row by integer division, e.g. a 1000px row gives 333px and
        // the spare pixel is dropped; the 4dp right margin separates neighbours.
        layoutParams.width = width/3;
        layoutParams.rightMargin = ScreenUtils.dp2px(4);
        viewHolder.itemView.setLayoutParams(layoutParams);
        Glide.with(mContext).load(mData.getServeIcon()).placeholder(R.drawable.ic_default_loading_214).into(viewHolder.imageView);
        viewHolder.tvTitle.setText(mData.getServeName());
        viewHolder.tvContent.setText(mData.getBriefDesc());
        // Position is read at click time so taps map to the item's current index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Holds the icon, name and description views looked up once per inflated tile.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;  //服务类型头像
        private TextView tvTitle;   //服务类型名称
        private TextView tvContent;  //服务类型简介

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_life_service);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_life_service_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_life_service_content);
        }
    }
}
