/*
 * Signs a user in with a mobile number and password. Two text watchers keep the login button's
 * opacity and the clear icons in step with the fields. A click goes through login(), which
 * debounces and validates before login(mobile, pwd) posts the request on an IO thread. On a
 * successful response the account data is written to shared preferences, isLogin is set,
 * MainActivity is opened and this screen finishes; links to password reset and registration open
 * their own activities.
 */
package com.seltavex.zhelizhu.launcher.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.LoginInfo;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginActivity extends AbsBaseFragmentActivity {

    private TextView loginBtn;
    private EditText mobileEdit;
    private ImageView numberDeleteImg;
    private EditText pwdEdit;
    private ImageView pwdDeleteImg;
    /**
     * Time in milliseconds of the last accepted login click; the starting value of 0 lets the
     * first click through.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted login clicks.
     */
    public static final int MIN_CLICK_DELAY_TIME = 3000;


    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

        mobileEdit = findViewById(R.id.mobile_edit);
        pwdEdit = findViewById(R.id.pwd_edit);
        numberDeleteImg = findViewById(R.id.number_delete_img);
        loginBtn = findViewById(R.id.login_btn);
        pwdDeleteImg = findViewById(R.id.pwd_delete_img);

        // Listeners are attached only after every view is found, because each watcher reads the
        // other field.
        onClickListener();
    }

    @Override
    protected void initEventAndData() {

    }

    private void onClickListener() {

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is fully opaque only when both fields hold text, and is otherwise
                // dimmed to 0.3. The dimming is only visual: the click still reaches login(),
                // which checks the fields itself. The password field is read here because either
                // field may be the last one edited.
                if (s.length() > 0) {
                    numberDeleteImg.setVisibility(View.VISIBLE);
                    if (pwdEdit.getText().length() > 0) {
                        loginBtn.setAlpha(1f);
                    } else {
                        loginBtn.setAlpha(0.3f);
                    }
                } else {
                    loginBtn.setAlpha(0.3f);
                    numberDeleteImg.setVisibility(View.GONE);
                }
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the mobile watcher: this field's clear icon follows its own text, and
                // full opacity needs both fields non-empty.
                if (s.length() > 0) {
                    if (mobileEdit.getText().length() > 0) {
                        loginBtn.setAlpha(1f);
                    } else {
                        loginBtn.setAlpha(0.3f);
                    }
                    pwdDeleteImg.setVisibility(View.VISIBLE);
                } else {
                    loginBtn.setAlpha(0.3f);
                    pwdDeleteImg.setVisibility(View.GONE);
                }
            }
        });

        //关闭登录页面
        findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, which this class overrides to finish, so the close
                // icon and the back key end the screen the same way.
                onBackPressed();
            }
        });

        //清空手机号输入框
        numberDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this icon and dims the button.
                mobileEdit.setText("");
            }
        });

        //清空密码输入框
        pwdDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdEdit.setText("");
            }
        });

        //重置密码
        findViewById(R.id.forget_pwd_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, PwdResetActivity.class));
            }
        });

        //注册
        findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // 点击数间隔，防重复点击
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            String mobile = mobileEdit.getText().toString();
            String pwd = pwdEdit.getText().toString();
            if (mobile.length() <= 0) {
                ToastUtils.showShort("请填写手机号");
            } else if (pwd.length() <= 0) {
                ToastUtils.showShort("请填写密码");
            } else if (!validateMobile(mobile)) {
                ToastUtils.showShort("请输入正确的手机号");
            } else {
                login(mobile, pwd);
            }
        }
    }

    /**
     * 登录
     */
    private void login(String mobile, String pwd) {
        customDialog.start();
        // params is shared instance state, so it is cleared before filling to keep keys from an
        // earlier request out of this body.
        params.clear();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        // The request runs on the IO scheduler and its result is observed on the main thread, so
        // the callbacks below may touch views and start activities.
        addSubscribe(HttpUtils.mService.login(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<LoginInfo>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<LoginInfo> loginInfoBaseInfo) {
                        // The dialog is stopped before validateCode, so it closes whatever the
                        // response code leads to.
                        customDialog.stop();
                        loginInfoBaseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                LoginInfo loginInfo = loginInfoBaseInfo.getData();
                                // When the data is null nothing is stored and the screen stays
                                // open.
                                if (loginInfo != null) {
                                    // Each LoginInfo field is saved under its own string key, then
                                    // isLogin is set to true, and only after that is MainActivity
                                    // opened and this screen finished.
                                    SharedPreferencesUtils.getInstance().putStringParam("memberId", loginInfo.getId());
                                    SharedPreferencesUtils.getInstance().putStringParam("token", loginInfo.getAccessToken());
                                    SharedPreferencesUtils.getInstance().putStringParam("accountName", loginInfo.getAccountName());
                                    SharedPreferencesUtils.getInstance().putStringParam("avatar", loginInfo.getAvatar());
                                    SharedPreferencesUtils.getInstance().putStringParam("mobile", loginInfo.getMobile());
                                    SharedPreferencesUtils.getInstance().putStringParam("nickName", loginInfo.getNickName());
                                    SharedPreferencesUtils.getInstance().putStringParam("trueName", loginInfo.getTrueName());
                                    SharedPreferencesUtils.getInstance().putStringParam("birthday", loginInfo.getBirthday());
                                    SharedPreferencesUtils.getInstance().putStringParam("cardType", loginInfo.getCardType());
                                    SharedPreferencesUtils.getInstance().putStringParam("refreshToken", loginInfo.getRefreshToken());
                                    SharedPreferencesUtils.getInstance().putStringParam("expiresIn", loginInfo.getExpiresIn());
                                    SharedPreferencesUtils.getInstance().putBooleanParam("isLogin", true);
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void refreshToken() {
                                // When validateCode asks for a token refresh, the same login is
                                // sent again with the captured mobile and password.
                                login(mobile, pwd);
                            }

                        });

                    }

                    @Override
                    public void error(int code, String error) {
                        // On error only the dialog is stopped; the screen and the entered values
                        // stay as they are.
                        customDialog.stop();
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
