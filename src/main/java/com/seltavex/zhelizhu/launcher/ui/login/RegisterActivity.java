/*
 * Registers a new account from a mobile number, an SMS code and a password, plus an agreement
 * checkbox that must be ticked. Three text watchers and the checkbox listener share one rule for
 * fading the register button, while the click handlers run the actual checks in a fixed order.
 * Tapping codeText requests an SMS code, and a successful request starts a 60-second countdown
 * that keeps codeText disabled until it ends. A successful registration writes the returned
 * account fields through SharedPreferencesUtils, then opens MainActivity and closes this screen.
 * Each request clears and refills the inherited params map and runs under the shared progress
 * dialog.
 */
package com.seltavex.zhelizhu.launcher.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.LoginInfo;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends AbsBaseFragmentActivity {

    private ZActionBar resetBar;
    private EditText mobileEdit,codeEdit,pwdEdit;
    private ImageView mobileDeleteImg,pwdDeleteImg;
    private TextView codeText,registerBtn,protocolRegister;
    private CheckBox cbRegister;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initEventAndData() {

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
        registerBtn = (TextView) findViewById(R.id.register_btn);
        cbRegister = (CheckBox) findViewById(R.id.cb_register);
        protocolRegister = (TextView) findViewById(R.id.protocol_register);

        // Called only after all views are bound, because every listener reads several of these
        // fields.
        onClickListener();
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Besides the alpha, a non-empty mobile field switches codeText to the blue colour
                // and shows mobileDeleteImg. Emptying it switches the colour back to gray and hides
                // the icon. Only the colour changes here; codeText stays clickable, and its click
                // handler checks the number itself.
                if (s.length()>0){
                    // The register button is fully opaque only when mobile, code and password are
                    // all non-empty and the box is checked. For example, typing a number while
                    // code and password are filled but the box is unticked leaves it at 0.3.
                    if (codeEdit.getText().length()>0 && pwdEdit.getText().length()>0 && cbRegister.isChecked()){
                        registerBtn.setAlpha(1.0f);
                    }else {
                        registerBtn.setAlpha(0.3f);
                    }
                    codeText.setTextColor(ContextCompat.getColor(mContext,R.color.blue_f4));
                    mobileDeleteImg.setVisibility(View.VISIBLE);
                }else {
                    registerBtn.setAlpha(0.3f);
                    mobileDeleteImg.setVisibility(View.GONE);
                    codeText.setTextColor(ContextCompat.getColor(mContext,R.color.gray_ac));
                }
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    // Same four-part rule as the mobile watcher, seen from the password field;
                    // this watcher also toggles the password clear icon.
                    if (mobileEdit.getText().length()>0 && codeEdit.getText().length()>0 && cbRegister.isChecked()){
                        registerBtn.setAlpha(1.0f);
                    }else {
                        registerBtn.setAlpha(0.3f);
                    }
                    pwdDeleteImg.setVisibility(View.VISIBLE);
                }else {
                    registerBtn.setAlpha(0.3f);
                    pwdDeleteImg.setVisibility(View.GONE);
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The code field has no clear icon, so this watcher only updates the button's
                // alpha.
                if (s.length()>0){
                    if (mobileEdit.getText().length()>0 && pwdEdit.getText().length()>0 && cbRegister.isChecked()){
                        registerBtn.setAlpha(1.0f);
                    }else {
                        registerBtn.setAlpha(0.3f);
                    }
                }else {
                    registerBtn.setAlpha(0.3f);
                }
            }
        });

        // This icon clears the mobile field. That change triggers the mobile watcher, which hides
        // this icon.
        mobileDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileEdit.setText("");
            }
        });

        codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked first, so validateMobile never sees empty text.
                // validateMobile receives the untrimmed number while getCode receives the trimmed
                // one. The codeType "1" is passed through as given.
                if (mobileEdit.length()<=0) {
                    ToastUtils.showShort("请输入手机号码");
                }else if (!validateMobile(mobileEdit.getText().toString())){
                    ToastUtils.showShort("请输入正确的手机号");
                } else {
                    getCode(mobileEdit.getText().toString().trim(),"1");
                }
            }
        });

        // Clearing the password fires its watcher, which hides this icon and fades the register
        // button.
        pwdDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdEdit.setText("");
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and only the first failure is reported: the three
                // emptiness checks, then the number format, then the agreement. So an unticked box
                // is mentioned only once everything else passes. The agreement message uses
                // Toast.makeText directly rather than ToastUtils.
                if (mobileEdit.length()<=0){
                    ToastUtils.showShort("请输入手机号码");
                } else if (codeEdit.length()<=0){
                    ToastUtils.showShort("请输入验证码");
                } else if (pwdEdit.length()<=0){
                    ToastUtils.showShort("请输入密码");
                }else if (!validateMobile(mobileEdit.getText().toString())){
                    ToastUtils.showShort("请输入正确的手机号");
                }else if (!cbRegister.isChecked()){
                    Toast.makeText(mContext, "请先同意浙里住注册协议", Toast.LENGTH_SHORT).show();
                }else {
                    register(mobileEdit.getText().toString().trim(),pwdEdit.getText().toString().trim(),codeEdit.getText().toString().trim());
                }
            }
        });

        cbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking reapplies the all-fields rule; unticking always fades the button,
                // whatever the fields hold.
                if (isChecked){
                    if (codeEdit.getText().length()>0 && pwdEdit.getText().length() > 0 && mobileEdit.getText().length()>0){
                        registerBtn.setAlpha(1.0f);
                    }else {
                        registerBtn.setAlpha(0.3f);
                    }
                }else {
                    registerBtn.setAlpha(0.3f);
                }

            }
        });

        protocolRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement screen is opened without finishing this one, so returning from it
                // finds the typed fields intact.
                Intent intent = new Intent(mContext, AgreementActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * The body carries "code", "mobile" and "pwd", all trimmed by the caller. The same three
     * arguments are kept for the refreshToken retry below.
     */
    private void register(final String mobile, final String pwd, final String code) {
        customDialog.start();
        params.clear();
        params.put("code",code);
        params.put("mobile",mobile);
        params.put("pwd",pwd);
        addSubscribe(HttpUtils.mService.register(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<LoginInfo>>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo<LoginInfo> baseInfo) {
                        customDialog.stop();
                        // The dialog is already stopped at this point. If getData() returns null,
                        // nothing is stored and the screen stays open with no message.
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                LoginInfo loginInfo = baseInfo.getData();
                                if (loginInfo != null) {
                                    // Eleven string values and the isLogin flag are all written
                                    // before MainActivity is started and this activity finishes.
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
                                // Re-enters register with the same values, which restarts the
                                // dialog and rebuilds params.
                                register(mobile,pwd,code);
                            }
                        });
                    }

                    @Override
                    public void error(int code, String error) {
                        customDialog.stop();
                    }
                }));
    }

    /**
     * The timer is built when the field is initialised, before initView runs. That is fine because
     * it only touches codeText inside its callbacks, and start() is called only after a successful
     * getCode.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {//此处两个参数 一个是总时长，一个是间隔时长
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 42,700 ms remaining shows "42S". Colour and
            // disabled state are set on every tick. If the mobile watcher turns codeText gray
            // mid-countdown, the next tick turns it blue again within about a second.
            codeText.setText(millisUntilFinished/1000+"S");
            codeText.setTextColor(ContextCompat.getColor(mContext,R.color.blue_f4));
            codeText.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables codeText so a new code can be requested once the 60 seconds have passed.
            codeText.setText("重新获取");
            codeText.setTextColor(ContextCompat.getColor(mContext,R.color.blue_f4));
            codeText.setEnabled(true);
        }
    };

    /**
     * Same request pattern as register: dialog, cleared params, io call, main-thread callbacks.
     * Here the body holds "codeType" and "mobile".
     */
    private void getCode(final String mobile, final String type) {
        customDialog.start();
        params.clear();
        params.put("codeType",type);
        params.put("mobile",mobile);
        addSubscribe(HttpUtils.mService.getCode(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo baseInfo) {
                        customDialog.stop();
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                ToastUtils.showShort("短信验证码已发送,请注意查收！");
                                // codeText is disabled right away rather than waiting for the
                                // timer's first tick, so a quick second tap cannot send another
                                // request.
                                countDownTimer.start();
                                codeText.setEnabled(false);
                            }

                            @Override
                            public void refreshToken() {
                                // Retries with the same mobile and type after the token is
                                // refreshed.
                                getCode(mobile,type);
                            }
                        });
                    }

                    @Override
                    public void error(int code, String error) {
                        // On failure no countdown starts and codeText stays enabled, so the user
                        // can tap it again.
                        customDialog.stop();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further tick or finish callback updates codeText after the
        // activity is destroyed.
        countDownTimer.cancel();
    }
}
