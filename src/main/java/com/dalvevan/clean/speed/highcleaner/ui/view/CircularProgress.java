/*
 * Draws a progress bar with a small filled dot at the top centre of the view. The bar itself is
 * drawn rotated around the view's centre. The paint colour is set once by every constructor
 * through init().
 */
package com.dalvevan.clean.speed.highcleaner.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalvevan.clean.speed.highcleaner.helper.PlatformHelper;

public class CircularProgress extends ProgressBar {
    private Paint mPaint;

    public CircularProgress(Context context) {
        super(context);
        init();
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#ba7ce6"));
    }
    @Override
    public void draw(Canvas canvas) {

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The save here pairs with the restore after super.draw, so the rotation reaches only the
        // bar drawing and not later drawing on this canvas.
        canvas.save();
        // The dot is drawn before the rotation, so it stays at the top edge; its centre lies on
        // that edge, so only its lower half shows, with a 4dp radius.
        canvas.drawCircle(getMeasuredWidth()/2, 0, PlatformHelper.convertDpToPixel(4, getContext()), mPaint);
        // A 270-degree turn equals a quarter turn counter-clockwise about the view's centre,
        // applied to everything the superclass draws next.
        canvas.rotate(270, width / 2, height / 2);
        super.draw(canvas);
        canvas.restore();
    }
}
