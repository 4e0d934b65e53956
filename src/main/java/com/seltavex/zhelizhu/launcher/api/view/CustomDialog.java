package com.seltavex.zhelizhu.launcher.api.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.seltavex.zhelizhu.launcher.api.R;

/**
 * The loading dialog shown while a request runs.
 */
public class CustomDialog extends Dialog {

    private final Context mContext;

    public CustomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        setContentView(R.layout.load_dialog);
        setCanceledOnTouchOutside(false);
    }

    public void start() {
        // A closing screen has no window left to show on.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // start() may be called repeatedly; the dialog is shown only once.
        if (!isShowing()) {
            show();
        }
    }

    public void stop() {
        // stop() does nothing when the dialog is not showing.
        if (isShowing()) {
            dismiss();
        }
    }
}
