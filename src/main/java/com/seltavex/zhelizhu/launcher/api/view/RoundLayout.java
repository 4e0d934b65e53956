/*
 * RelativeLayout that paints a filled rounded rectangle behind its children and clips the children
 * to the same shape. onSizeChanged builds the clip path from the measured size. dispatchDraw then
 * draws the fill, applies the clip and draws the children, so the path must exist before the first
 * draw. Both shapes are inset by shadowRadius, which is zero as set here.
 */
package com.seltavex.zhelizhu.launcher.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.seltavex.zhelizhu.launcher.api.tools.ScreenUtils;

public class RoundLayout extends RelativeLayout {
    Path path;
    private static int DEFAULT_SHADOW_COLOR = Color.WHITE;
    private static float DEFAULT_ROUND_RADIUS = ScreenUtils.dp2px(4f);
    private static int DEFAULT_BACKGROUND_COlOR = Color.WHITE;
    private static int DEFAULT_SHADOW_RADIUS = ScreenUtils.dp2px(0);
    private int shadowColor = DEFAULT_SHADOW_COLOR;
    private float roundRadius = DEFAULT_ROUND_RADIUS;
    private int backgoundColor = DEFAULT_BACKGROUND_COlOR;
    private float shadowRadius = DEFAULT_SHADOW_RADIUS;
    Paint shadowPaint;


    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundLayout(Context context) {
        this(context, null);
    }

    private void initPaint() {
        // Software rendering supports the paint shadow layer and path clipping, which hardware
        // acceleration does not support on every platform version.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(backgoundColor);

        shadowRadius = ScreenUtils.dp2px(0f);
        // A zero radius clears the shadow layer, so only the plain fill is drawn.
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
    }

    protected void dispatchDraw(Canvas canvas) {
        // The fill is drawn first so the children paint over it. With shadowRadius 0 on a 200x100
        // view, the rectangle is (0,0)-(200,100) with 4dp corners.
        canvas.drawRoundRect(new RectF(shadowRadius, shadowRadius, getMeasuredWidth() - shadowRadius, getMeasuredHeight() - shadowRadius), roundRadius, roundRadius, shadowPaint);
        // The clip is applied after the fill, so it limits only the children drawn next.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }


    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        path = new Path();
        path.reset();
        // The path is rebuilt on every size change from the measured size, with the same inset and
        // radius as the fill.
        path.addRoundRect(new RectF(shadowRadius, shadowRadius, getMeasuredWidth() - shadowRadius, getMeasuredHeight() - shadowRadius), roundRadius, roundRadius, Path.Direction.CW);
    }


}
