/*
 * Screen with two text fields that opens a mini program through the framework's micro application
 * context. The id field is prefilled from CommonSdk in initEventAndData. The submit button checks
 * the id and starts the app, passing an optional page in a bundle. initEventAndData uses
 * editAppId, which initView assigns.
 */
package com.seltavex.zhelizhu.launcher.nebula;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.CommonSdk;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;

/**
 * 小程序入口（我的页连点积分后出现的卡片）：按输入的小程序 id 和页面打开小程序
 */
public class MiniAppActivity extends AbsBaseFragmentActivity {

    private ZActionBar actionBar;
    private EditText editAppId;
    private EditText editPage;

    @Override
    protected int getLayout() {
        return R.layout.activity_mini;
    }

    @Override
    protected void initView() {
        actionBar = findViewById(R.id.action_bar);
        editAppId = findViewById(R.id.edit_card);
        editPage = findViewById(R.id.et_Content);
        actionBar.setTitleName("小程序");
        // The left action bar button only closes this screen.
        actionBar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means an id made only of spaces counts as empty and gets the prompt
                // toast.
                String appId = editAppId.getText().toString().trim();
                if (TextUtils.isEmpty(appId)) {
                    ToastUtils.showShort("请输入小程序ID");
                    return;
                }
                Bundle bundle = new Bundle();
                String page = editPage.getText().toString().trim();
                // The page key is put only when a page was typed, so an empty field leaves the
                // bundle without it.
                if (!TextUtils.isEmpty(page)) {
                    bundle.putString("page", page);
                }
                // Nothing here finishes the screen after starting the app.
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, appId, bundle);
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // Prefills the id field; the user can still edit it before submitting.
        editAppId.setText(CommonSdk.getMiniAppId());
    }
}
