/*
 * Resets a password using a mobile number, an SMS code and a new password. Text watchers on the
 * three fields set the submit button's opacity, the clear icons and the colour of the code link.
 * Tapping the link validates the number and calls getCode, whose success starts a 60-second
 * countdown that disables the link until it ends. Submit validates every field and calls
 * changePwd, which finishes the screen on success. Both requests share the params field, run on an
 * IO thread and report back on the main thread.
 */
package com.seltavex.zhelizhu.launcher.ui.login;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 密码重置
 */
public class PwdResetActivity extends AbsBaseFragmentActivity {

    private ZActionBar resetBar;
    private EditText mobileEdit;
    private ImageView mobileDeleteImg;
    private EditText codeEdit;
    private TextView codeText;
    private EditText pwdEdit;
    private ImageView pwdDeleteImg;
    private TextView submitBtn;


    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_reset;
    }

    @Override
    protected void initView() {
        resetBar = (ZActionBar) findViewById(R.id.reset_bar);
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        mobileDeleteImg = (ImageView) findViewById(R.id.code_delete_img);
        codeEdit = (EditText) findViewById(R.id.code_edit);
        codeText = (TextView) findViewById(R.id.code_text);
        pwdEdit = (EditText) findViewById(R.id.pwd_edit);
        pwdDeleteImg = (ImageView) findViewById(R.id.pwd_delete_img);
        submitBtn = (TextView) findViewById(R.id.submit_btn);

        onClickListener();
    }

    @Override
    protected void initEventAndData() {

    }

    private void onClickListener() {

        resetBar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is fully opaque only when all three fields hold text. The code
                // link is blue_f4 while a number is entered and gray_ac when the field is empty;
                // the colour is only visual, since the link's click checks the number itself.
                if (s.length() > 0) {
                    mobileDeleteImg.setVisibility(View.VISIBLE);
                    if (pwdEdit.getText().length() > 0 && codeEdit.getText().length() > 0) {
                        submitBtn.setAlpha(1f);
                    } else {
                        submitBtn.setAlpha(0.3f);
                    }
                    codeText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_f4));
                } else {
                    submitBtn.setAlpha(0.3f);
                    mobileDeleteImg.setVisibility(View.GONE);
                    codeText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_ac));
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same rule from the code field: full opacity only if the mobile and
                // password fields are also non-empty. This field has no clear icon.
                if (s.length() > 0) {
                    if (mobileEdit.getText().length() > 0 && pwdEdit.getText().length() > 0) {
                        submitBtn.setAlpha(1f);
                    } else {
                        submitBtn.setAlpha(0.3f);
                    }
                } else {
                    submitBtn.setAlpha(0.3f);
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
                // The password field also drives its own clear icon, which is shown only while the
                // field holds text.
                if (s.length() > 0) {
                    if (mobileEdit.getText().length() > 0 && codeEdit.getText().length() > 0) {
                        submitBtn.setAlpha(1f);
                    } else {
                        submitBtn.setAlpha(0.3f);
                    }
                    pwdDeleteImg.setVisibility(View.VISIBLE);
                } else {
                    submitBtn.setAlpha(0.3f);
                    pwdDeleteImg.setVisibility(View.GONE);
                }
            }
        });
        // This clear button sits by the mobile field, and it empties the mobile number.
        mobileDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileEdit.setText("");
            }
        });

        // 验证码点击事件
        codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked for emptiness and then validity on the untrimmed text, and
                // only a valid number is trimmed and sent with code type 2.
                if (mobileEdit.length() <= 0) {
                    ToastUtils.showShort("请输入手机号码");
                } else if (!validateMobile(mobileEdit.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else {
                    getCode(mobileEdit.getText().toString().trim(), "2");
                }

            }
        });
        pwdDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdEdit.setText("");
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order empty mobile, empty code, empty password, then mobile
                // validity; the first failure is toasted and nothing is sent.
                if (mobileEdit.length() <= 0) {
                    ToastUtils.showShort("请输入手机号码");
                } else if (codeEdit.getText().toString().trim().length() <= 0) {
                    ToastUtils.showShort("请输入验证码");
                } else if (pwdEdit.getText().toString().trim().length() <= 0) {
                    ToastUtils.showShort("请输入密码");
                } else if (!validateMobile(mobileEdit.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else {
                    // All three values are trimmed before sending; the code and password checks
                    // above trim too, so an all-space entry is not sent empty.
                    changePwd(mobileEdit.getText().toString().trim(), pwdEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
                }
            }
        });
    }

    /**
     * 重置密码
     */
    private void changePwd(String mobile, String pwd, String code) {
        // The dialog is started here and stopped in both successful and error, so every finished
        // request closes it.
        customDialog.start();
        // params is shared with getCode, so it is cleared first; otherwise a codeType left over
        // from a code request would be sent with the reset.
        params.clear();
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        addSubscribe(HttpUtils.mService.resetPwd(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo>(mContext, null) {
                    @Override
                    public void successful(BaseInfo baseInfo) {
                        customDialog.stop();
                        // On success a toast is shown and the screen finishes; a token refresh
                        // resends the reset with the same captured values.
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                ToastUtils.showShort("重置密码成功！");
                                finish();
                            }

                            @Override
                            public void refreshToken() {
                                changePwd(mobile, pwd, code);
                            }

                        });
                    }

                    @Override
                    public void error(int code, String error) {
                        // On error only the dialog is stopped, and the entered values stay so the
                        // user can submit again.
                        customDialog.stop();
                    }
                }));
    }

    /**
     * 获取验证码
     */
    private void getCode(String mobile, String type) {
        customDialog.start();
        // params is cleared here as well, so a code request carries only codeType and mobile.
        params.clear();
        params.put("codeType", type);
        params.put("mobile", mobile);
        addSubscribe(HttpUtils.mService.getCode(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo>(mContext, null) {
                    @Override
                    public void successful(BaseInfo baseInfo) {
                        customDialog.stop();
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                ToastUtils.showShort("短信验证码已发送,请注意查收！");
                                // The countdown starts and the link is disabled only when
                                // validateCode reports success, so a failed request leaves the
                                // link usable.
                                countDownTimer.start();
                                codeText.setEnabled(false);
                            }

                            @Override
                            public void refreshToken() {
                                // A token refresh repeats the code request with the same number
                                // and type.
                                getCode(mobile, type);
                            }


                        });
                    }

                    @Override
                    public void error(int code, String error) {
                        // On error the dialog closes and the link stays enabled, because the
                        // countdown was never started.
                        customDialog.stop();
                    }
                }));
    }

    // 验证码计时
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is shown in whole seconds by integer division, so 59999 ms shows 59S
            // and 1500 ms shows 1S. Each tick sets the colour back to blue, even if the mobile
            // watcher turned it grey in the meantime.
            codeText.setText(millisUntilFinished / 1000 + "S");
            codeText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_f4));
        }

        @Override
        public void onFinish() {
            // When the countdown ends the link shows the retry text and is enabled again, so
            // another code can be requested.
            codeText.setText("重新获取");
            codeText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_f4));
            codeText.setEnabled(true);
        }
    };

    /**
     * 销毁页面撤销倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so the timer does not update codeText after the activity
        // is destroyed.
        countDownTimer.cancel();
    }
}
