/*
 * Stand-in for wasabeef's recyclerview-animators ScaleInRightAnimator (2.x is not served for the
 * support library): rows grow in from, and shrink away to, their right edge.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;

public class ScaleInRightAnimator extends BaseItemAnimator {

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setPivotX(holder.itemView.getWidth());
        runRemove(holder, holder.itemView.animate().scaleX(0).scaleY(0));
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setPivotX(holder.itemView.getWidth());
        holder.itemView.setScaleX(0);
        holder.itemView.setScaleY(0);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        runAdd(holder, holder.itemView.animate().scaleX(1).scaleY(1)
                .setInterpolator(mInterpolator));
    }
}
