/*
 * Lays its children out in one row from left to right, each starting two thirds of its own width
 * after the previous child's left edge. With equal widths, every child after the first covers the
 * last third of the one before it. onMeasure and onLayout use the same step, so the measured width
 * matches the laid-out row.
 */
package com.seltavex.zhelizhu.launcher.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of avatars where each child overlaps the one before it by a third of its width.
 */
public class OverlapView extends ViewGroup {

    private List<String> data = new ArrayList<>();

    public OverlapView(Context context) {
        super(context);
    }

    public OverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        this.data = data;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The width is the first child's full width plus one step per later child; e.g. three
            // 60-pixel children give 60 + 40 + 40 = 140.
            width = i == 0 ? child.getMeasuredWidth() : width + step(child);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize keeps the row's own size unless the parent's spec caps or fixes it.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0) {
                // Only children after the first are offset, each by a step based on its own
                // measured width.
                left += step(child);
            }
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    private int step(View child) {
        // Integer division rounds the third down, so the step rounds up: a 100-pixel child steps
        // 100 - 33 = 67.
        return child.getMeasuredWidth() - child.getMeasuredWidth() / 3;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without their own layout parameters wrap their content, and measureChild
        // then sizes them against this view's spec.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
