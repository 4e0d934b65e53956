/*
 * Non-cancelable dialog built from a fixed layout with a title, a message, an icon and two
 * buttons. The Builder takes all texts and the icon resource up front. create inflates the layout,
 * hides each part whose text is empty or whose icon is 0, sets the texts and wires both buttons to
 * the listeners given through the setters. The Builder keeps the created dialog and its icon view,
 * so dismissDialog and the animation methods work only after create.
 */
package com.seltavex.zhelizhu.launcher.api.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.api.R;

public class StandardDialog extends Dialog {

    public StandardDialog(Context context, int theme) {
        super(context, theme);
        // Without cancelable, the back button does not close the dialog, so it closes only from
        // code such as a button listener.
        setCancelable(false);

    }

    public StandardDialog(Context context) {
        super(context);
        setCancelable(false);
    }


    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener cancelButtonClickListener;
        private StandardDialog dialog;
        String sCancel;
        String sSure;
        String sTitle;
        String sContent;
        /**
         * Drawable resource for the icon, where 0 means no icon.
         */
        private int res;
        TextView title;
        TextView content;
        Button cancel;
        Button sure;
        ImageView icon;
        TextView stick;

        /**
         * Only the exact empty string hides a part; a null text is not treated as empty.
         */
        public Builder(Context context, String sTitle, String sContent, String sCancel, String sSure, int res) {
            this.context = context;
            this.sTitle = sTitle;
            this.sContent = sContent;
            this.sCancel = sCancel;
            this.sSure = sSure;
            this.res = res;
        }


        /**
         * The listener is read only when the button is clicked, so it can be set after create but
         * must be non-null by then.
         */
        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setCancelButton(OnClickListener listener) {
            this.cancelButtonClickListener = listener;
            return this;
        }

        public StandardDialog create() {
            View layout = LayoutInflater.from(context).inflate(R.layout.standard_dialog, null);
            dialog = new StandardDialog(context, R.style.Dialog);
            cancel = (Button) layout.findViewById(R.id.button_cancel);
            sure = (Button) layout.findViewById(R.id.button_sure);
            content = (TextView) layout.findViewById(R.id.content);
            stick = (TextView) layout.findViewById(R.id.stick);
            title = (TextView) layout.findViewById(R.id.title);
            icon = (ImageView) layout.findViewById(R.id.icon);
            if ("".equals(sTitle)) {
                title.setVisibility(View.GONE);
            }
            // Empty cancel text hides both the cancel button and the stick view, leaving only the
            // sure button.
            if ("".equals(sCancel)) {
                cancel.setVisibility(View.GONE);
                stick.setVisibility(View.GONE);
            }
            if ("".equals(sContent)) {
                content.setVisibility(View.GONE);
            }
            // With res 0 the icon view is hidden, and any other value is loaded as the icon image.
            if (res == 0) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setImageResource(res);
            }
            // Texts are set even on hidden views, which keeps this step independent of the
            // visibility checks.
            title.setText(sTitle);
            content.setText(sContent);
            cancel.setText(sCancel);
            sure.setText(sSure);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Builder's dialog is passed in, so the listener can dismiss it.
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button reports BUTTON_NEGATIVE, so one listener can tell the two
                    // buttons apart by the which argument.
                    cancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Needs create to have run first, because dialog is assigned there.
         */
        public void dismissDialog() {
            dialog.dismiss();
            dialog.cancel();
        }

        public void startAnimation() {
            // Needs create and an icon resource that is an AnimationDrawable, because any other
            // drawable fails this cast.
            AnimationDrawable animationDrawable = (AnimationDrawable) icon.getDrawable();
            animationDrawable.start();
        }

        public void stopAnimation() {
            AnimationDrawable animationDrawable = (AnimationDrawable) icon.getDrawable();
            // Stops the same frame animation and has the same requirement as startAnimation.
            animationDrawable.stop();
        }
    }
}
