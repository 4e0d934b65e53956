/*
 * Supplies the fragment_neighbor layout to the base fragment and leaves both setup hooks empty, so
 * the screen shows whatever that layout declares.
 */
package com.seltavex.zhelizhu.launcher.ui.neighbor;

import android.view.View;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsFragment;

public class NeighBorFragment extends AbsFragment {


    @Override
    protected int getLayout() {
        return R.layout.fragment_neighbor;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEventAndData() {

    }
}
