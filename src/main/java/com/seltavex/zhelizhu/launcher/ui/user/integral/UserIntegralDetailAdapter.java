/*
 * Binds point entries into rows of item_user_integral_detail with a signed score, a title and a
 * time, and hides the divider on the last row only.
 */
package com.seltavex.zhelizhu.launcher.ui.user.integral;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.UserFlowListInfo;

/**
 * 小区积分明细
 */

public class UserIntegralDetailAdapter extends BaseRecyclerAdapter<UserFlowListInfo, UserIntegralDetailAdapter.ViewHolder> {
    public UserIntegralDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_user_integral_detail;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, UserFlowListInfo mData, int pos) {

        // A ruleStatus of "2" (spent) shows a loss; any other entry is shown as a gain.
        holder.tvScore.setText(("2".equals(mData.getRuleStatus()) ? "-" : "+")+mData.getIntegralNum());
        holder.tvContent.setText(mData.getActTitle());
        holder.tvTime.setText(mData.getCreateTime());

        // Every row but the last shows a divider, so a one-row list shows none.
        if (pos==mList.size()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Caches the row's views from item_user_integral_detail for reuse when rows are bound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;
        private TextView tvTime;
        private TextView tvScore;
        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);

            tvContent= (TextView) itemView.findViewById(R.id.content);
            tvTime = (TextView) itemView.findViewById(R.id.time);
            tvScore = (TextView) itemView.findViewById(R.id.score);
            divider=itemView.findViewById(R.id.divider1);
        }
    }


}
