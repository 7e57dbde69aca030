/*
 * Stand-in for wasabeef's recyclerview-animators BaseItemAnimator (2.x is not served for the
 * support library): a small SimpleItemAnimator for the support RecyclerView. Removals, moves and
 * adds are queued and run in runPendingAnimations with ViewPropertyAnimator; subclasses say how a
 * row leaves (animateRemoveImpl) and how it comes in (preAnimateAddImpl / animateAddImpl).
 * Changes are not animated.
 */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues removals, moves and adds and starts them in runPendingAnimations, with moves delayed by
 * the remove duration and adds by the remove plus move duration; it differs from the library's
 * animator in change handling and add delays.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    private static final int REMOVE = 0;
    private static final int ADD = 1;
    private static final int MOVE = 2;

    protected Interpolator mInterpolator = new DecelerateInterpolator();

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();
    private final Map<RecyclerView.ViewHolder, Integer> running = new HashMap<>();

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /** Animates holder's view out; call {@link #runRemove} with the prepared animation. */
    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    /** Puts holder's view where its add animation starts. */
    protected abstract void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    /** Animates holder's view in; call {@link #runAdd} with the prepared animation. */
    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        clear(holder.itemView);
        preAnimateAddImpl(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        // Unlike the library's animator, which cross-fades the old row out and the new one in,
        // this stub ends both holders at once and reports the change finished without animating;
        // returning false means nothing was queued.
        endAnimation(oldHolder);
        clear(oldHolder.itemView);
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            endAnimation(newHolder);
            clear(newHolder.itemView);
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            pendingRemovals.remove(holder);
            animateRemoveImpl(holder);
        }
        long moveDelay = removals ? getRemoveDuration() : 0;
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingMoves)) {
            pendingMoves.remove(holder);
            ViewPropertyAnimator animation = holder.itemView.animate()
                    .translationX(0).translationY(0)
                    .setDuration(getMoveDuration()).setStartDelay(moveDelay)
                    .setInterpolator(mInterpolator);
            start(holder, MOVE, animation);
        }
        long addDelay = (removals ? getRemoveDuration() : 0) + (moves ? getMoveDuration() : 0);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            pendingAdds.remove(holder);
            // Every added row gets the same start delay here; in the library each subclass also
            // staggers rows by its add delay, a quarter of the add duration times the row's
            // adapter position.
            holder.itemView.animate().setStartDelay(addDelay);
            animateAddImpl(holder);
        }
    }

    /** Starts a removal prepared by a subclass; the row is reset and reported when it ends. */
    protected final void runRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimator animation) {
        start(holder, REMOVE, animation.setDuration(getRemoveDuration()).setInterpolator(mInterpolator));
    }

    /** Starts an add prepared by a subclass; the row is reset and reported when it ends. */
    protected final void runAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimator animation) {
        start(holder, ADD, animation.setDuration(getAddDuration()));
    }

    private void start(final RecyclerView.ViewHolder holder, final int kind, ViewPropertyAnimator animation) {
        running.put(holder, kind);
        animation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (kind == REMOVE) dispatchRemoveStarting(holder);
                else if (kind == ADD) dispatchAddStarting(holder);
                else dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finish(holder);
            }
        }).start();
    }

    private void finish(RecyclerView.ViewHolder holder) {
        Integer kind = running.remove(holder);
        if (kind == null) return;
        holder.itemView.animate().setListener(null);
        clear(holder.itemView);
        if (kind == REMOVE) dispatchRemoveFinished(holder);
        else if (kind == ADD) dispatchAddFinished(holder);
        else dispatchMoveFinished(holder);
        if (!isRunning()) dispatchAnimationsFinished();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        if (pendingRemovals.remove(holder)) {
            clear(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdds.remove(holder)) {
            clear(holder.itemView);
            dispatchAddFinished(holder);
        }
        if (pendingMoves.remove(holder)) {
            clear(holder.itemView);
            dispatchMoveFinished(holder);
        }
        if (running.containsKey(holder)) {
            holder.itemView.animate().cancel();
            // A cancel before the first frame calls no listener: finish it here.
            finish(holder);
        }
        if (!isRunning()) dispatchAnimationsFinished();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) endAnimation(holder);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingMoves)) endAnimation(holder);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) endAnimation(holder);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running.keySet())) endAnimation(holder);
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdds.isEmpty() || !pendingMoves.isEmpty()
                || !running.isEmpty();
    }

    /** Back to the view's resting state. */
    static void clear(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setPivotX(view.getMeasuredWidth() / 2f);
        view.setPivotY(view.getMeasuredHeight() / 2f);
        view.animate().setInterpolator(null).setStartDelay(0);
    }
}
