/*
 * Popup listing three text views, each forwarding its tap to one method of UserTypeListener. The
 * popup fills the parent's width and wraps its content height. The base constructor inflates the
 * layout and calls initContentView, which wires the taps.
 */
package com.seltavex.zhelizhu.launcher.api.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.api.R;

public class UserTypePopWindow extends BasePopView {
    private UserTypeListener mListener;
    private TextView yezhu;
    private TextView zuke;
    private TextView jiaren;

    public UserTypePopWindow(Context context, int layoutId, UserTypeListener mListener) {
        super(context, layoutId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This assignment runs after super returns, which is after initContentView has wired the
        // clicks. The handlers read mListener only when tapped, so they see this value.
        this.mListener = mListener;
    }

    @Override
    public void initContentView(View view) {
        // The layout passed to the constructor must contain these three ids.
        yezhu = view.findViewById(R.id.tv_Yezhu);
        zuke = view.findViewById(R.id.tv_Zuke);
        jiaren = view.findViewById(R.id.tv_Jiaren);

        yezhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.yezhu();
            }
        });
        zuke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.zuke();
            }
        });

        jiaren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.jiaren();
            }
        });
    }

    public interface UserTypeListener {
        void yezhu();

        void zuke();

        void jiaren();
    }
}
