/*
 * Builds the update prompt dialog from a layout. The Builder collects the text, button label,
 * force flag and two listeners, and create inflates the layout, fills it and wires each button to
 * pass its current label to its listener. The Builder keeps the views of the dialog it created
 * last, so setContent, setSure and setForceUpdate change that dialog directly after create and
 * only store the value before it. Neither button dismisses the dialog, so closing is left to the
 * listeners or the caller.
 */
package com.seltavex.zhelizhu.launcher.service;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;

/**
 * 版本更新弹框：服务端的更新说明，“以后再说”和“立即更新”两个按钮；强制更新时只留“立即更新”。
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The setters after create() change the views of the dialog created last.
     */
    public static class Builder {
        private Context context;
        private String content;
        private String sure = "立即更新";
        private boolean forceUpdate;
        private DialogOkBtnListener okListener;
        private DialogNoBtnListener noListener;
        /**
         * These stay null until create, and the setters check them before touching a view.
         */
        private TextView tvContent;
        private TextView tvSure;
        private TextView tvCancel;

        public Builder(Context context, String content) {
            this.context = context;
            this.content = content;
        }

        public Builder setOkButton(DialogOkBtnListener listener) {
            this.okListener = listener;
            return this;
        }

        public Builder setNoButton(DialogNoBtnListener listener) {
            this.noListener = listener;
            return this;
        }

        /**
         * Before create this only stores the text for create to use.
         */
        public void setContent(String content) {
            this.content = content;
            if (tvContent != null) {
                tvContent.setText(content);
            }
        }

        public void setSure(String sure) {
            this.sure = sure;
            if (tvSure != null) {
                tvSure.setText(sure);
            }
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            if (tvCancel != null) {
                tvCancel.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
            }
        }

        public UpdateDialog create() {
            // Each create makes a new dialog and rebinds the view fields, so earlier dialogs stop
            // following the setters.
            UpdateDialog dialog = new UpdateDialog(context, R.style.MyDialogStyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_update, null);
            tvContent = layout.findViewById(R.id.tv_update_content);
            tvSure = layout.findViewById(R.id.tv_sure);
            tvCancel = layout.findViewById(R.id.button_cancle);
            tvContent.setText(content);
            tvSure.setText(sure);
            tvCancel.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okListener != null) {
                        // The label is read at click time, so a later setSure changes what the
                        // listener receives.
                        okListener.DealSom(tvSure.getText().toString());
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noListener != null) {
                        noListener.DealSom(tvCancel.getText().toString());
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
