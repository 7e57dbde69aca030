/*
 * Stand-in for florent37's ArcLayout (not served for the support library): a FrameLayout whose
 * bottom edge is cut as an outward arc.
 */
package com.github.florent37.arclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Clips its children to a bottom arc one eighth of the height deep, ignoring the XML attributes
 * the library reads to size and place the arc.
 */
public class ArcLayout extends FrameLayout {
    private final Path clipPath = new Path();

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float arcHeight = h / 8f;
        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(w, 0);
        clipPath.lineTo(w, h - arcHeight);
        clipPath.quadTo(w / 2f, h + arcHeight, 0, h - arcHeight);
        clipPath.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        if (!clipPath.isEmpty()) {
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
