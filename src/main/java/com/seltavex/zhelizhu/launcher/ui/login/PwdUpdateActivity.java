/*
 * Lets a user change their password using three text fields: the current password, the new one and
 * the new one repeated. initView binds every view first and then wires the listeners, because each
 * listener reads fields other than its own. The three text watchers only restyle the screen: each
 * fades or brightens the submit button and shows or hides the clear icon for its own field. The
 * submit click runs the real checks, and when they pass, updatePwd posts the old and new passwords
 * and closes the screen once the response is accepted. The request reuses the inherited params map
 * and progress dialog.
 */
package com.seltavex.zhelizhu.launcher.ui.login;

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

public class PwdUpdateActivity extends AbsBaseFragmentActivity {

    private ZActionBar actionBar;
    private EditText editOldPwd,editNewPwd,editNewPwdAgain;
    private ImageView ivOldPwd,ivNewPwd,ivNewPwdAgain;
    private TextView tvSubmit;

    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_update;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initView() {
        actionBar = (ZActionBar) findViewById(R.id.action_bar);
        editOldPwd = (EditText) findViewById(R.id.edit_old_pwd);
        editNewPwd = (EditText) findViewById(R.id.edit_new_pwd);
        editNewPwdAgain = (EditText) findViewById(R.id.edit_new_pwd_again);
        ivOldPwd = (ImageView) findViewById(R.id.iv_old_pwd);
        ivNewPwd = (ImageView) findViewById(R.id.iv_new_pwd);
        ivNewPwdAgain = (ImageView) findViewById(R.id.iv_new_pwd_again);
        tvSubmit = (TextView) findViewById(R.id.submit_btn);

        // Must run after every findViewById above, since the listeners dereference all of the
        // fields bound there.
        onClickListener();
    }

    private void onClickListener() {

        actionBar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });

        editOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is fully opaque only when all three fields are non-empty; for
                // example, with old "a", new empty and repeat "b", an edit here leaves it at 0.3.
                // Alpha is purely visual: the button stays clickable and its handler re-checks
                // everything.
                if (s.length()>0){
                    ivOldPwd.setVisibility(View.VISIBLE);
                    if (editNewPwd.getText().length()>0 && editNewPwdAgain.getText().length()>0){
                        tvSubmit.setAlpha(1.0f);
                    }else {
                        tvSubmit.setAlpha(0.3f);
                    }
                }else {
                    tvSubmit.setAlpha(0.3f);
                    ivOldPwd.setVisibility(View.GONE);
                }

            }
        });

        editNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Same all-three-fields rule as the old-password watcher, applied when this field
                // changes.
                if (s.length()>0){
                    if (editOldPwd.getText().length()>0 && editNewPwdAgain.getText().length()>0){
                        tvSubmit.setAlpha(1.0f);
                    }else {
                        tvSubmit.setAlpha(0.3f);
                    }
                    ivNewPwd.setVisibility(View.VISIBLE);
                }else {
                    tvSubmit.setAlpha(0.3f);
                    ivNewPwd.setVisibility(View.GONE);
                }
            }
        });

        editNewPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    if (editOldPwd.getText().length()>0 && editNewPwd.getText().length()>0){
                        tvSubmit.setAlpha(1.0f);
                    }else {
                        tvSubmit.setAlpha(0.3f);
                    }
                    ivNewPwdAgain.setVisibility(View.VISIBLE);
                }else {
                    tvSubmit.setAlpha(0.3f);
                    ivNewPwdAgain.setVisibility(View.GONE);
                }
            }
        });


        // Clearing the text fires the field's watcher, which hides this icon and fades the submit
        // button.
        ivOldPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editOldPwd.setText("");
            }
        });

        ivNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNewPwd.setText("");
            }
        });

        ivNewPwdAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNewPwdAgain.setText("");
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and only the first one that fails shows a toast. Lengths
                // count raw characters, so a field of only spaces passes here but is sent as an
                // empty string after the trim below. The equality check compares the untrimmed
                // texts.
                if (editOldPwd.length()<=0){
                    ToastUtils.showShort("请输入原密码");
                }else if (editNewPwd.length()<=0){
                    ToastUtils.showShort("请输入新密码");
                }else if (editNewPwdAgain.length()<=0){
                    ToastUtils.showShort("请输入新密码");
                }else if (!editNewPwdAgain.getText().toString().equals(editNewPwd.getText().toString())){
                    ToastUtils.showShort("2次输入的新密码不一致");
                }else {
                    updatePwd(editOldPwd.getText().toString().trim(),editNewPwd.getText().toString().trim(),editNewPwdAgain.getText().toString().trim());
                }
            }
        });
    }


    /**
     * Both outcomes stop the progress dialog started here. Only the new password (as "pwd") and
     * "oldPwd" go into the body. newPwdAgain is carried only so the token-refresh retry can repeat
     * the call with identical arguments.
     */
    private void updatePwd(final String oldPwd, final String newPwd, final String newPwdAgain) {
        customDialog.start();
        // params is shared with the base class, so it is cleared first to drop keys left over from
        // any earlier request.
        params.clear();
        params.put("pwd",newPwd);
        params.put("oldPwd",oldPwd);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks below can show toasts and finish the activity.
        addSubscribe(HttpUtils.mService.updatePwd(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo baseInfo) {
                        customDialog.stop();
                        // validateCode picks the path. On success the screen shows a toast and
                        // closes. On refreshToken, updatePwd is re-entered, which restarts the
                        // dialog and rebuilds params before sending again.
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                ToastUtils.showShort("修改密码成功！");
                                finish();
                            }

                            @Override
                            public void refreshToken() {
                                updatePwd(oldPwd,newPwd,newPwdAgain);
                            }
                        });
                    }

                    @Override
                    public void error(int code, String error) {
                        // A failure only hides the dialog, leaving the fields filled so the user
                        // can submit again.
                        customDialog.stop();
                    }
                }));
    }

}
