/*
 * Stand-in for wasabeef's recyclerview-animators OvershootInRightAnimator (2.x is not served for
 * the support library): new rows fly in from the right edge and overshoot a little; removed rows
 * fly out to the right.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class OvershootInRightAnimator extends BaseItemAnimator {

    private static float width(View view) {
        View parent = (View) view.getParent();
        return parent != null ? parent.getWidth() : view.getWidth();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        runRemove(holder, holder.itemView.animate().translationX(width(holder.itemView)));
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(width(holder.itemView));
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        runAdd(holder, holder.itemView.animate().translationX(0)
                .setInterpolator(new OvershootInterpolator(1f)));
    }
}
