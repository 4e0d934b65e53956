/*
 * Draws the view's drawable as a centre-cropped circle with an optional ring. onDraw turns the
 * drawable into a bitmap through getBitmap, then scales and centres it with a shader matrix. It
 * fills a circle inset by the border width and strokes the ring in the band left outside it.
 * Border width and colour come from styled attributes and can be changed later through the
 * setters, each of which redraws the view.
 */
package com.seltavex.zhelizhu.launcher.api.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seltavex.zhelizhu.launcher.api.R;

/**
 * Round image (centre-cropped) with an optional ring, styleable CircleImageView
 * border_width / border_color.
 */
public class CircleImageView extends ImageView {

    private int borderWidth;
    private int borderColor = Color.WHITE;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        // A width of 0 is the default and means no ring is drawn.
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
        a.recycle();
        // Stroke style makes the ring paint draw an outline instead of a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        // The circle's diameter is the shorter side of the view.
        float size = Math.min(getWidth(), getHeight());
        if (bitmap == null || size <= 0) {
            return;
        }
        float radius = size / 2f;
        // Scaling by the diameter over the bitmap's shorter side makes that side exactly fill the
        // circle while the longer one overflows, which gives the centre crop; e.g. a 200x100
        // bitmap in a 50x50 view scales by 50 / 100 = 0.5 to 100x50.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Shifts the scaled bitmap so its centre sits on the view's centre; in the example above
        // the offset is ((50 - 100) / 2, (50 - 50) / 2) = (-25, 0).
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        // The image circle is shrunk by the full border width so the ring drawn next lies outside
        // it rather than over it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth, bitmapPaint);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so a radius of radius - borderWidth / 2 covers the
            // band from radius - borderWidth out to the view's edge.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2f, borderPaint);
        }
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a plain colour, are rendered at the view's
        // size instead; every side is held to at least 1 because createBitmap rejects zero.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            w = Math.max(getWidth(), 1);
            h = Math.max(getHeight(), 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
