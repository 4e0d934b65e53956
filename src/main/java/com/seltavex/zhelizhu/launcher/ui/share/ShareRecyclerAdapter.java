/*
 * Binds ShareRecyclerInfo items into the item_share_recycler layout for the base recycler adapter.
 * onBindViewHolder sets each row's icon and name and forwards clicks to the listener held by the
 * base class. ViewHolder looks up the two child views once per created row.
 */
package com.seltavex.zhelizhu.launcher.ui.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.ShareRecyclerInfo;

public class ShareRecyclerAdapter extends BaseRecyclerAdapter<ShareRecyclerInfo, ShareRecyclerAdapter.ViewHolder> {

    public ShareRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_share_recycler;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, ShareRecyclerInfo data, int position) {
        viewHolder.ivShare.setImageResource(data.getImageId());
        viewHolder.tvShareName.setText(data.getName());

        // A new click listener is set on each bind, so a recycled row drops the one from its
        // earlier item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, giving the row's current position
                // rather than the one it had when bound. itemClickListener is called without a
                // null check, so it must be set before any row can be clicked.
                itemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivShare;
        private TextView tvShareName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivShare = (ImageView) itemView.findViewById(R.id.iv_share);
            tvShareName = (TextView) itemView.findViewById(R.id.tv_share_name);
        }
    }
}
