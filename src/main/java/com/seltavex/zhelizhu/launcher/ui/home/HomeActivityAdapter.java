/*
 * Binds each local activity record to a card showing its cover image, theme, category, start and
 * end times, address, a status label, a joined-count line and a strip of overlapping member
 * avatars. The card's width depends on how many items the list holds. Two marker views are shown
 * or hidden according to the item's position in the list. Items come from the base adapter's mList
 * and clicks go to its itemClickListener; this class only supplies the layout, builds the holder
 * and fills it.
 */
package com.seltavex.zhelizhu.launcher.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.HomeActivityInfo;
import com.seltavex.zhelizhu.launcher.api.tools.ScreenUtils;
import com.seltavex.zhelizhu.launcher.api.view.CircleImageView;
import com.seltavex.zhelizhu.launcher.api.view.OverlapView;

/**
 * 同城活动
 */
public class HomeActivityAdapter extends BaseRecyclerAdapter<HomeActivityInfo, HomeActivityAdapter.ViewHolder> {

    public HomeActivityAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_home_activity;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, final HomeActivityInfo mData, final int position) {
        // A lone activity stretches to the parent's width; with two or more, each card is fixed at
        // 310dp so neighbouring cards stay the same size.
        if (mList.size() == 1){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            viewHolder.itemView.setLayoutParams(lp);
        }
        else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.width = ScreenUtils.dp2px(310);
            viewHolder.itemView.setLayoutParams(lp);
        }
        // view1 shows only on the first card and view2 only on the last, so with a single item
        // both are visible; the explicit GONE branch matters because holders are reused across
        // positions.
        if(position == 0)
            viewHolder.view1.setVisibility(View.VISIBLE);
        else
            viewHolder.view1.setVisibility(View.GONE);
        if(position == mList.size()-1)
            viewHolder.view2.setVisibility(View.VISIBLE);
        else
            viewHolder.view2.setVisibility(View.GONE);
        viewHolder.tvTitle.setText(mData.getActTheme()); //活动主题
        viewHolder.tvActivityType.setText(mData.getClassifyName()); //活动类型
        viewHolder.tvStart.setText(mData.getStartTime()); //活动开始时间
        viewHolder.tvEnd.setText(mData.getEndTime()); //活动结束时间
        viewHolder.tvAddress.setText(mData.getActAddr()); //活动地址
        // The status code is compared as a string: "1" shows in progress, "2" ended, "3" not yet
        // started.
        if(mData.getActStatus().equals("1"))
            viewHolder.tvType.setText("进行中");
        else if(mData.getActStatus().equals("2"))
            viewHolder.tvType.setText("已结束");
        else if (mData.getActStatus().equals("3"))
            viewHolder.tvType.setText("未开始");
        // memberNum is concatenated before the "people joined" suffix, so a count of 12 shows as
        // "12人已参加".
        viewHolder.tvCount.setText(mData.getMemberNum()+"人已参加"); //活动参加人数
        Glide.with(mContext)
                .load(mData.getCoverUrl())
                .placeholder(R.drawable.ic_default_loading_622)
                .into(viewHolder.ivPic);

        // Recycled holders still carry avatars from a previous item, so the overlap view is
        // emptied before this item's avatars are added; skipping this would stack old and new
        // portraits together.
        if (viewHolder.portraitView.getChildCount() > 0)
            viewHolder.portraitView.removeAllViews();
        // One 20dp circular view with a 0.5dp border is built per avatar URL and loaded
        // center-cropped; an empty avatar list leaves the strip empty.
        for (int i = 0; i < mData.getMemberAvatars().size(); i ++){
            CircleImageView civ = new CircleImageView(mContext);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.width = ScreenUtils.dp2px(20);
            lp.height = ScreenUtils.dp2px(20);
            civ.setBorderColor(mContext.getResources().getColor(R.color.blue_f4));
            civ.setBorderWidth(ScreenUtils.dp2px(0.5f));
            civ.setLayoutParams(lp);
            Glide.with(mContext)
                    .load(mData.getMemberAvatars().get(i))
                    .centerCrop()
                    .into(civ);
            viewHolder.portraitView.setData(mData.getMemberAvatars());
            viewHolder.portraitView.addView(civ);
        }

        // The listener reads getAdapterPosition at click time instead of the bound position, so it
        // reports the item's current index even after earlier inserts or removals.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Caches the card's child views once per inflated layout so binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivPic;   //活动封面
        /**
         * The views shown only on the first card and only on the last card respectively.
         */
        private View view1,view2;
        private TextView tvTitle;  //活动主题
        private TextView tvActivityType;  //活动类型
        private TextView tvStart;  //活动开始时间
        private TextView tvEnd;    //活动结束时间
        private TextView tvAddress;  //活动地址
        private TextView tvType;  //活动状态
        private TextView tvCount;  //活动参加人数
        private OverlapView portraitView;  //活动参加人的头像

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_name);
            tvActivityType = (TextView) itemView.findViewById(R.id.tv_activity_type);
            tvStart = (TextView) itemView.findViewById(R.id.tv_activity_start_time);
            tvEnd = (TextView) itemView.findViewById(R.id.tv_activity_end_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_activity_address);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvCount = (TextView) itemView.findViewById(R.id.tv_people_count);
            portraitView = (OverlapView) itemView.findViewById(R.id.ppv);
        }
    }
}
