/*
 * Draws a single indicator mark, either a circle or a rounded bar, chosen by the Type given at
 * construction. setCheck switches between two paint colors, and for a bar it also switches the
 * bar's length. onSizeChanged caches the view size so onDraw can center the circle. The bar
 * ignores that size and is drawn from the top-left corner.
 */
package com.seltavex.zhelizhu.launcher.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.seltavex.zhelizhu.launcher.api.tools.ScreenUtils;

public class PointView extends View {

    /**
     * check decides the paint color and, for RECT, the bar length.
     */
    private boolean check;
    private Paint paint;
    private int width;
    private int height;
    private Type type;

    public PointView(Context context, Type type) {
        this(context, null, type);
    }

    public PointView(Context context, @Nullable AttributeSet attrs, Type type) {
        this(context, attrs, 0, type);
    }

    public PointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, Type type) {
        super(context, attrs, defStyleAttr);
        this.type = type;
        // The view starts unchecked with the unchecked color, so a new view looks the same as one
        // after setCheck(false).
        check = false;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ffd9d6d9"));
        paint.setAntiAlias(true);
    }

    public void setCheck(boolean checked) {
        check = checked;

        if (checked) {
            paint.setColor(Color.parseColor("#ff5076ed"));
        } else {
            paint.setColor(Color.parseColor("#ffd9d6d9"));
        }

        // invalidate schedules onDraw, so the new color and bar length appear.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
    }

    /**
     * This stays zero until the first layout pass has called onSizeChanged.
     */
    public int getPointWidth() {
        return width;
    }

    public int getPointHeight() {
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (type == Type.POINT) {
            // The center uses integer division, so a 21x21 view gives center (10,10). The radius
            // is 5dp in pixels and does not depend on the view size.
            canvas.drawCircle(width / 2, height / 2, ScreenUtils.dp2px(5f), paint);
        } else if (type == Type.RECT) {
            if (check) {
                // These sizes are raw pixels, not dp: a checked bar is 30 by 8 and an unchecked
                // bar is 20 by 8, both with a 4-pixel corner radius.
                canvas.drawRoundRect(new RectF(0, 0, 30, 8), 4, 4, paint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, 20, 8), 4, 4, paint);
            }
        }
    }

    public enum Type {
        POINT,
        RECT
    }
}
