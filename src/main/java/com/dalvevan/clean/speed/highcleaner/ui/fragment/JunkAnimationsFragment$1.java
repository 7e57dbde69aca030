/*
 * Runs the step-by-step removal animation for JunkAnimationsFragment. That fragment creates this
 * handler in onCreateView, and its onResume sends the first message. Each message either removes
 * one item and schedules the next one 500 ms later, or ends the run by removing the rest and
 * calling moveToTrashFragment.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment;

import android.os.Handler;
import android.os.Message;

import jp.wasabeef.recyclerview.animators.ScaleInRightAnimator;

class JunkAnimationsFragment$1 extends Handler {

    final JunkAnimationsFragment outerFragment;
    /**
     * True when the selection has MAX_ANIM_COUNT (20) items or fewer.
     */
    final boolean shortList;
    JunkAnimationsFragment$1(JunkAnimationsFragment fragment, boolean shortList) {
        outerFragment = fragment;
        this.shortList = shortList;
    }

    @Override public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // A short list finishes when count reaches size - 1. With 5 items, messages at count 0 to
        // 3 each remove one item, and the fifth message, at count 4, removes the last and
        // finishes.
        if (shortList && outerFragment.count == outerFragment.copySelectedJunkList.size() - 1) {
            // The callback refreshes the displayed size after each single removal.
            outerFragment.adapterSelected.remove(() -> outerFragment.setSize(outerFragment.tvSize, outerFragment.tvSign, outerFragment.getSize()));
            outerFragment.moveToTrashFragment();
        } else {

            // Past 20 steps the remaining items are cleared at once
            if (outerFragment.count > JunkAnimationsFragment.MAX_ANIM_COUNT) {
                ScaleInRightAnimator itemAnimator = new ScaleInRightAnimator();
                itemAnimator.setMoveDuration(2000);
                outerFragment.rvSelected.setItemAnimator(itemAnimator);
                outerFragment.adapterSelected.removeAll();
                // Size shows zero because every remaining item was removed in one call.
                outerFragment.setSize(outerFragment.tvSize, outerFragment.tvSign, 0);
                outerFragment.moveToTrashFragment();
            } else {

                outerFragment.adapterSelected.remove(() -> outerFragment.setSize(outerFragment.tvSize, outerFragment.tvSign, outerFragment.getSize()));
                outerFragment.count++;
                sendEmptyMessageDelayed(0, 500);
            }
        }
    }
}
