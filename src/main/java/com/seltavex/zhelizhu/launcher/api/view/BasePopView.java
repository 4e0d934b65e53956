/*
 * Base popup window that inflates a layout, makes it the content view and hands it to a subclass
 * hook for wiring. Each constructor stores the context and then calls initPopView. initPopView
 * sets the size, focus and outside-touch behaviour before it calls initContentView. Because this
 * runs inside the super constructor, a subclass's own fields are not yet assigned when
 * initContentView runs. The show helpers anchor the popup below a given view.
 */
package com.seltavex.zhelizhu.launcher.api.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopView extends PopupWindow {
    public View mView;
    public Context mContext;

    /**
     * The one-argument initPopView makes the width match the parent and the height wrap its
     * content.
     */
    public BasePopView(Context context, int layoutId) {
        super(context);

        // mContext must be assigned before initPopView, because inflation reads it.
        mContext = context;
        initPopView(layoutId);
    }

    public BasePopView(Context context, int layoutId, int width, int height) {
        super(context);
        mContext = context;
        initPopView(layoutId, width, height);
    }

    public abstract void initContentView(View view);

    public void initPopView(int layoutId, int width, int height) {
        mView = LayoutInflater.from(mContext).inflate(layoutId, null, false);
        setContentView(mView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // dismiss it, and a transparent one adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The subclass hook runs last, once the content view and window flags are in place.
        initContentView(mView);
    }

    public void initPopView(int layoutId) {
        initPopView(layoutId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the popup below parent with no offset and, unlike the four-argument form, does not
     * toggle.
     */
    public void showPopView(View parent) {
        showAsDropDown(parent, 0, 0);
    }

    public void showPopView(View parent, int center, int center2) {

        // Delegates with zero offsets and Gravity.BOTTOM, so a repeat call hides the popup.
        showPopView(parent, 0, 0, Gravity.BOTTOM);
    }

    /**
     * The showAsDropDown overload that takes a gravity needs API 19, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showPopView(View parent, int xoff, int yoff, int gravity) {

        // toggles: a second call hides the already visible popup
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent, xoff, yoff, gravity);
        }
    }
}
