/*
 * Renders selectable community entries, each a name and an address above a divider, on top of the
 * load-more adapter base. Taps are reported by the holder's position at tap time, and the divider
 * is hidden on the final entry of mList.
 */
package com.seltavex.zhelizhu.launcher.ui.home.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.BaseLoadMoreAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.CommunityInfo;

public class CommunityAdapter extends BaseLoadMoreAdapter<CommunityInfo, CommunityAdapter.ViewHolder> {


    public CommunityAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_community_choose;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, CommunityInfo mdata, final int position) {
        viewHolder.tvName.setText(mdata.getCommunityName());
        viewHolder.tvAddress.setText(mdata.getAddress());
        // Position comes from getAdapterPosition at tap time rather than the bind argument, which
        // can be out of date after the list changes.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
        // INVISIBLE keeps the divider's space on the last row so its height matches the others;
        // with a single community the only row shows no divider.
        if (position == mList.size()-1)
            viewHolder.divider.setVisibility(View.INVISIBLE);
        else viewHolder.divider.setVisibility(View.VISIBLE);
    }

    /**
     * Holder fields are package-private and resolved once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvAddress;
        View divider;

        ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            divider = view.findViewById(R.id.divider);
        }
    }
}
