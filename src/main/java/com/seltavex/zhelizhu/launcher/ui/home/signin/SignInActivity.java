/*
 * Shows the result of a sign-in attempt: a status code passed in the launching intent selects one
 * icon and one message, and the action bar's left button closes the screen. initView binds the
 * views that initEventAndData then fills, so the views must be bound before the status is applied.
 */
package com.seltavex.zhelizhu.launcher.ui.home.signin;

import android.widget.ImageView;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;

public class SignInActivity extends AbsBaseFragmentActivity {

    private ZActionBar actionBar;
    private TextView tvStatus;
    private ImageView ivStatus;

    private String signInStatus;

    @Override
    protected int getLayout() {
        return R.layout.activity_signin;
    }

    @Override
    protected void initView() {
        actionBar = findViewById(R.id.action_bar);
        tvStatus = findViewById(R.id.tv_status);
        ivStatus = findViewById(R.id.iv_status);

        actionBar.setTitleName("签到");
        actionBar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // The extra must be present, because equals is called on it directly; values other than 2
        // to 6 match no branch and leave the icon and text as the layout defines them.
        signInStatus = getIntent().getStringExtra("signInStatus");

        if (signInStatus.equals("6")) {
            //已签到
            ivStatus.setImageResource(R.drawable.ic_signined);
            tvStatus.setText("您已签到");
        } else if (signInStatus.equals("5")) {
            //签到失败
            ivStatus.setImageResource(R.drawable.ic_signin_falied);
            tvStatus.setText("签到失败");
        }else if (signInStatus.equals("4")) {
            ivStatus.setImageResource(R.drawable.ic_signin_finish);
            tvStatus.setText("签到时间已结束");
        }else if (signInStatus.equals("3")) {
            // Status 3 means sign-in has not opened yet, and the message asks the user to try
            // again later.
            ivStatus.setImageResource(R.drawable.ic_signin_ing);
            tvStatus.setText("未到签到时间，请稍后重试！");
        }else if (signInStatus.equals("2")) {
            //签到成功
            ivStatus.setImageResource(R.drawable.ic_signin_success);
            tvStatus.setText("签到成功");
        }
    }
}
