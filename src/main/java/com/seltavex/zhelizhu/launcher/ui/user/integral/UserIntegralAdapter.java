/*
 * Binds the activity's flattened point entries into rows of item_user_integral. A row shows a
 * month header with that month's count only where its month differs from the previous row's month,
 * and it shows a signed score based on ruleStatus. Its background and divider depend on whether it
 * is the first, last, middle or only row.
 */
package com.seltavex.zhelizhu.launcher.ui.user.integral;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseLoadMoreAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.UserFlowListInfo;

/**
 * 社区积分
 */

public class UserIntegralAdapter extends BaseLoadMoreAdapter<UserFlowListInfo, UserIntegralAdapter.ViewHolder> {
    public UserIntegralAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_user_integral;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, UserFlowListInfo mData, int pos) {

        // The month header shows year-month, plus the month's count that the activity copied onto
        // each of that month's entries.
        holder.tvMonth.setText(mData.getYear()+"-"+mData.getMonth());
        holder.tvMonthGet.setText("获取："+mData.getCount());
        // "1" gives a plus sign and "2" gives a minus sign; any other status sets no score text.
        if (mData.getRuleStatus().equals("1")){
            holder.tvScore.setText("+"+mData.getIntegralNum());
        }else if (mData.getRuleStatus().equals("2")){
            holder.tvScore.setText("-"+mData.getIntegralNum());
        }

        holder.tvContent.setText(mData.getActTitle());
        holder.tvTime.setText(mData.getCreateTime());
        // Example with four rows: position 0 gets the top-rounded background and a divider,
        // position 3 gets the bottom-rounded background and no divider, and positions 1 and 2 get
        // plain white with dividers; a lone row only hides its divider.
        if (mList.size() == 1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else if (pos ==0){
            holder.divider.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.background_top_round_white));
        }else if (pos == mList.size()-1){
            holder.divider.setVisibility(View.INVISIBLE);
            holder.contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.background_bottom_round_white));
        }else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Only the month is compared, not the year, so for rows from months 5, 5 and 4 the header
        // shows at positions 0 and 2.
        if (pos>0){
            if (mData.getMonth().equals(mList.get(pos-1).getMonth())){
                holder.relativeLayout.setVisibility(View.GONE);
            }else {
                holder.relativeLayout.setVisibility(View.VISIBLE);

            }
        }else {
            holder.relativeLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Caches the row's views so that binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;
        private TextView tvTime;
        private TextView tvScore;
        private View divider;
        private RelativeLayout relativeLayout;
        private RelativeLayout contentLayout;
        private TextView tvMonth;
        private TextView tvMonthGet;

        public ViewHolder(View itemView) {
            super(itemView);

            tvContent = (TextView) itemView.findViewById(R.id.content);
            relativeLayout= (RelativeLayout) itemView.findViewById(R.id.rl_this_month_header);
            contentLayout= (RelativeLayout) itemView.findViewById(R.id.this_1);
            tvTime = (TextView) itemView.findViewById(R.id.time);
            tvScore = (TextView) itemView.findViewById(R.id.score);
            divider=itemView.findViewById(R.id.divider1);
            tvMonth= (TextView) itemView.findViewById(R.id.this_month);
            tvMonthGet= (TextView) itemView.findViewById(R.id.this_month_get);
        }
    }


}
