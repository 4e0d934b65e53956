/*
 * Shows a four-column grid of fifteen shared-service entries, each an icon and a label. initView
 * finds the views, builds the adapter and registers its click handling. initEventAndData then
 * fills a fixed list, attaches the adapter and hands it the list. Clicking any tile reads the
 * stored "hasChooseCommunity" flag: if it is set, a short notice appears; otherwise the community
 * chooser opens.
 */
package com.seltavex.zhelizhu.launcher.ui.share;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsFragment;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.ShareRecyclerInfo;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends AbsFragment {

    private LinearLayout layout;
    private RecyclerView recyclerView;
    private ShareRecyclerAdapter adapter;
    private List<ShareRecyclerInfo> recyclerData;


    @Override
    protected int getLayout() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layout = (LinearLayout) view.findViewById(R.id.layout_banner);
        adapter = new ShareRecyclerAdapter(mContext);
        // With 4 columns, the 15 entries fill three full rows and leave 3 tiles in a fourth row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is not used, so every tile behaves the same and only the
                // stored flag decides the outcome.
                boolean hasChooseCommunity = SharedPreferencesUtils.getInstance().getBooleanParam("hasChooseCommunity");
                if (hasChooseCommunity){
                    // The text says the feature is under construction, so the tile opens no screen
                    // while a community is already chosen.
                    ToastUtils.showShort("功能建设中，敬请期待");
                } else {
                    // Without a chosen community, the user is sent to pick one before any tile
                    // does anything.
                    startActivity(new Intent(mContext, CommunityChooseActivity.class));
                }
            }
        });
    }

    @Override
    protected void initEventAndData() {

        // The order of these additions is the order of tiles in the grid, filled left to right and
        // row by row.
        recyclerData = new ArrayList<>();
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_1, "课堂"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_2, "接送"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_3, "看护"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_4, "设备"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_5, "办公位"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_6, "会议室"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_7, "多功能"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_8, "咖啡厅"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_9, "书吧"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_10, "健身房"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_11, "厨房"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_12, "充电桩"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_13, "车位"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_14, "知识讲座"));
        recyclerData.add(new ShareRecyclerInfo(R.drawable.ic_share_15, "更多"));
        // recyclerView and adapter are created in initView, so that method must run before this
        // one or these calls dereference null.
        recyclerView.setAdapter(adapter);
        // The adapter gets the list only after it is attached.
        adapter.addRefreshData(recyclerData);
    }
}
