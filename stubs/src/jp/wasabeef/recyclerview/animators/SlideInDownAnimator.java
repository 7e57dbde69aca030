/*
 * Stand-in for wasabeef's recyclerview-animators SlideInDownAnimator (2.x is not served for the
 * support library): new rows drop in from one row height above and fade in; removed rows slide up
 * and fade out.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;

public class SlideInDownAnimator extends BaseItemAnimator {

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        runRemove(holder, holder.itemView.animate()
                .translationY(-holder.itemView.getHeight()).alpha(0));
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(-holder.itemView.getHeight());
        holder.itemView.setAlpha(0);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        runAdd(holder, holder.itemView.animate().translationY(0).alpha(1)
                .setInterpolator(mInterpolator));
    }
}
