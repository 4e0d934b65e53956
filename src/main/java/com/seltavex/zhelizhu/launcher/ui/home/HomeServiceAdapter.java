/*
 * Fills the home page's grid of service entries, each an icon with a label, and forwards taps by
 * current position to the base adapter's click listener. The entry named "入驻" is drawn from a
 * bundled drawable with its own name; every other entry loads its icon from a URL and shows its
 * sub-name.
 */
package com.seltavex.zhelizhu.launcher.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.NineSceneInfo;

/**
 * 首页九宫格
 */
public class HomeServiceAdapter extends BaseRecyclerAdapter<NineSceneInfo, HomeServiceAdapter.ViewHolder> {

    public HomeServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_home_service;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, NineSceneInfo mData, final int position) {
        // The match is exact string equality on getName, so any other spelling takes the network
        // branch.
        if (mData.getName().equals("入驻")){
            // A network icon still loading into this recycled holder must not replace it later.
            Glide.clear(viewHolder.image);
            viewHolder.image.setImageResource(R.drawable.ic_settlement);
            viewHolder.textView.setText(mData.getName());
        }
        else {
            // Remote entries are labelled with getSubName rather than getName; the same loading
            // drawable covers both the wait and a failed load.
            viewHolder.textView.setText(mData.getSubName());
            Glide.with(mContext)
                    .load(mData.getSceneIcon())
                    .placeholder(R.drawable.ic_default_loading)
                    .error(R.drawable.ic_default_loading)
                    .into(viewHolder.image);
        }
        // getAdapterPosition is read when tapped, so the reported index follows later changes to
        // the list.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView image;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_ic);  //图片
            textView = (TextView) itemView.findViewById(R.id.tv_service_name);  //名称
        }
    }
}
