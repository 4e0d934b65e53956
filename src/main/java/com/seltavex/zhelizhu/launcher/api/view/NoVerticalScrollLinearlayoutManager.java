/*
 * Linear layout manager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll vertically.
 */
package com.seltavex.zhelizhu.launcher.api.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class NoVerticalScrollLinearlayoutManager extends LinearLayoutManager {


    public NoVerticalScrollLinearlayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
