/*
 * Makes a FrameLayout that is always as tall as it is wide, using the width it is offered and
 * ignoring the height offered by its parent.
 */
package com.dalvevan.clean.speed.highcleaner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, width);
        // The width spec is passed for both dimensions, so the superclass measures the children
        // and sets the final size as a square. For example, a width of 300px gives a 300×300
        // layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
