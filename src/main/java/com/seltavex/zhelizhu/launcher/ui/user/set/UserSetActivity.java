/*
 * Offers two settings actions: opening the password change screen and logging out. initView wires
 * the action bar back button and both click listeners; initEventAndData has nothing to load.
 * Logging out stops push delivery, wipes the saved preferences, closes every tracked activity and
 * then opens the login screen.
 */
package com.seltavex.zhelizhu.launcher.ui.user.set;

import android.content.Intent;
import android.view.View;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.tools.AppManagerUtils;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;
import com.seltavex.zhelizhu.launcher.jpush.JPushManager;
import com.seltavex.zhelizhu.launcher.ui.login.LoginActivity;
import com.seltavex.zhelizhu.launcher.ui.login.PwdUpdateActivity;

/**
 * 设置：修改密码、退出登录
 */
public class UserSetActivity extends AbsBaseFragmentActivity {

    private ZActionBar actionBar;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_set;
    }

    @Override
    protected void initView() {
        actionBar = findViewById(R.id.action_bar);
        actionBar.setTitleName("设置");
        actionBar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });
        findViewById(R.id.ll_update_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password screen is started on top of this one, so returning from it comes
                // back here.
                startActivity(new Intent(mContext, PwdUpdateActivity.class));
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout needs no confirmation; one tap runs it at once.
                logout();
            }
        });
    }

    /**
     * Nothing to load: the screen holds only static entries set up in initView.
     */
    @Override
    protected void initEventAndData() {

    }

    /**
     * 停止推送并删除别名，清除本地保存的账号信息，关闭其余页面后打开登录页
     */
    private void logout() {
        JPushManager.getInstance().stopJpush();
        // Clearing all preferences removes every saved value, not only the account ones.
        SharedPreferencesUtils.getInstance().clearAll();
        AppManagerUtils.getAppManager().finishAllActivity();
        // The login screen is started after the finish-all call, so it is not among the pages that
        // call closes.
        startActivity(new Intent(mContext, LoginActivity.class));
    }
}
