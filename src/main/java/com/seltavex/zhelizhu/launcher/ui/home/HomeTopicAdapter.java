/*
 * Shows each topic category as a single text label taken from its classify name, and reports taps
 * through the base adapter's itemClickListener using the holder's position at tap time.
 */
package com.seltavex.zhelizhu.launcher.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.HomeTopicTypeInfo;

/**
 * 社区 话题类型
 */
public class HomeTopicAdapter extends BaseRecyclerAdapter<HomeTopicTypeInfo, HomeTopicAdapter.ViewHolder> {

    public HomeTopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_home_talk;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, HomeTopicTypeInfo mData, final int position) {
        viewHolder.textView.setText(mData.getClassifyName());
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // item, so a reused view never reports a stale index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Looks up the label view once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_talk_name);
        }
    }
}
