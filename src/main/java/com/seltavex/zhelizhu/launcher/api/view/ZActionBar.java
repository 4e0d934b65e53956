/*
 * Title bar that inflates a fixed layout holding a back image, a title, a right image and right
 * text, and routes their clicks to action objects. setRightBgResource and setLeftBgResource store
 * a RightAction or LeftAction as a view's tag and register this bar as its click listener. onClick
 * picks the view by id, reads the action back from the tag and calls performAction. The remaining
 * setters change text, images and visibility directly.
 */
package com.seltavex.zhelizhu.launcher.api.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.api.R;

public class ZActionBar extends LinearLayout implements View.OnClickListener {

    private LayoutInflater mInflater;
    private ImageView leftView;
    private ImageView rightView;
    private TextView titleName;
    private TextView rightText;
    private Context mContext;

    public ZActionBar(Context context) {
        this(context, null);
    }

    public ZActionBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout's views as direct children of the bar.
        mInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.title_bar_layout, this);
        titleName = findViewById(R.id.title_name_text);
        leftView = findViewById(R.id.back_img);
        rightText = findViewById(R.id.right_text);
        rightView = findViewById(R.id.right_img);
    }

    //右边可以是图片或者文字，需要判断
    public void setRightBgResource(ZActionBar.RightAction rightAction) {
        // An image id of 0 means no right image; any other id shows the image and makes it
        // clickable.
        if (rightAction.setRightImg() != 0) {
            rightView.setOnClickListener(this);
            rightView.setImageResource(rightAction.setRightImg());
            rightView.setTag(rightAction);
            rightView.setVisibility(VISIBLE);
        }
        // Non-empty text takes priority: the right image is hidden even if the block above just
        // showed it.
        if (rightAction.setRText() != null && rightAction.setRText().length() > 0) {
            // A color of 0 keeps the layout's own text color.
            if (rightAction.setRightTextColor() != 0) {
                rightText.setTextColor(rightAction.setRightTextColor());
            }
            rightView.setVisibility(View.GONE);
            rightText.setText(rightAction.setRText());
            rightText.setOnClickListener(this);
            rightText.setTag(rightAction);
        }

    }

    /**
     * Only the click action is attached; the back image itself is left as the layout defines it.
     */
    public void setLeftBgResource(ZActionBar.LeftAction leftAction) {
        leftView.setOnClickListener(this);
        leftView.setTag(leftAction);
    }

    public void setTitleName(String title) {
        titleName.setText(title);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public String getRightText() {
        // The text is trimmed, so " Save " comes back as "Save".
        return rightText.getText().toString().trim();
    }

    public void setRightTextVisibility(boolean visible) {
        if (visible) {
            rightText.setVisibility(VISIBLE);
        } else {
            rightText.setVisibility(GONE);
        }
    }

    public void setRightImage(int img) {
        rightView.setImageResource(img);
    }

    public void setTitleVisibility(boolean visible) {
        if (visible) {
            titleName.setVisibility(VISIBLE);
        } else {
            titleName.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A view gets this listener only in a setter that also stores its tag, so each tag cast
        // matches its action type.
        int id = v.getId();
        if (id == R.id.right_text) {
            RightAction rAction = (RightAction) v.getTag();
            rAction.performAction();
        } else if (id == R.id.back_img) {
            LeftAction lAction = (LeftAction) v.getTag();
            lAction.performAction();
        } else if (id == R.id.right_img) {
            RightAction rViewAction = (RightAction) v.getTag();
            rViewAction.performAction();
        }
    }

    /**
     * Despite their names, the set methods supply values that setRightBgResource reads: the text,
     * the image resource and the text color. Empty text or 0 means unset.
     */
    public interface RightAction {
        void performAction();

        String setRText();

        int setRightImg();

        int setRightTextColor();
    }

    public interface LeftAction {
        void performAction();
    }
}
