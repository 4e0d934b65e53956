/*
 * Shows the sign-up screen: it inflates activity_service_enter, titles the action bar and makes
 * the bar's left button close the activity, loading no data.
 */
package com.seltavex.zhelizhu.launcher.ui.home.enter;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;

/**
 * @ClassName 入驻页
 */
public class ServiceEnterActivity extends AbsBaseFragmentActivity {

    private ZActionBar actionBar; //标题栏

    @Override
    protected int getLayout() {
        return R.layout.activity_service_enter;
    }

    @Override
    protected void initView() {
        actionBar = (ZActionBar)findViewById(R.id.action_bar);
        actionBar.setTitleName("入驻");
        actionBar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });
    }

    /**
     * Left empty because the screen has no data to fetch and no events beyond the back action set
     * in initView.
     */
    @Override
    protected void initEventAndData() {

    }
}
