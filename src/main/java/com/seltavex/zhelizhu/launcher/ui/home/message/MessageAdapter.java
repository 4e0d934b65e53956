/*
 * Binds MessageInfo items to item_message rows for the message list by filling in the layout,
 * holder and binding hooks of BaseLoadMoreAdapter, whose addRefreshData, addLoadMoreData and
 * canLoadMore MessageActivity calls.
 */
package com.seltavex.zhelizhu.launcher.ui.home.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseLoadMoreAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.MessageInfo;

public class MessageAdapter extends BaseLoadMoreAdapter<MessageInfo, MessageAdapter.ViewHolder> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_message;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MessageInfo mData, int pos) {
        // Each row shows bizTypeName as the title and content and createTime as given, with no
        // formatting.
        holder.tvContent.setText(mData.getContent());
        holder.tvTime.setText(mData.getCreateTime());
        holder.tvTitle.setText(mData.getBizTypeName());
    }

    /**
     * Holds the three text views, found once when the row view is created, so binding does no
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvContent, tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_title);
            tvContent = (TextView)itemView.findViewById(R.id.tv_content);
            tvTime = (TextView)itemView.findViewById(R.id.tv_time);
        }
    }
}
