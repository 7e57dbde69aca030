/*
 * Animates RecyclerView item removals with the library's overshoot-from-right style, and speeds up
 * the remove and move animations as more removals happen. The speed-up uses a removal count that
 * the animator keeps for its whole life.
 */
package com.dalvevan.clean.speed.highcleaner.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

import jp.wasabeef.recyclerview.animators.OvershootInRightAnimator;

public class JunkItemAnimator extends OvershootInRightAnimator {

    private long max_duration = 200;
    private int call_count = 0;

    public JunkItemAnimator() {
        setRemoveDuration(max_duration);
        setMoveDuration(max_duration);
    }

    public JunkItemAnimator(Interpolator mInterpolator) {

    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        call_count++;
        // The check reads the duration before it is changed. Starting from 200ms, removal 10 sets
        // 100ms, and removal 11 still passes the check and sets 90ms. From then on the durations
        // stay at 90ms.
        if (getMoveDuration() >= 100) {
            // each removal shortens the move and remove animations by 10ms
            setMoveDuration(max_duration - 10*call_count);
            setRemoveDuration(max_duration - 10*call_count);
        }
        super.animateRemoveImpl(holder);
    }
}
