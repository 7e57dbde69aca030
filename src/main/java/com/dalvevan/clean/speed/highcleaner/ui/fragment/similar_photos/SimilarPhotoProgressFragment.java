/*
 * Shows scan progress while other code reports counts. onCreate tints the status bar.
 * onViewCreated finds the views and defers the scanner animation until layout. onProgressUpdate
 * writes "current/total" into the text view. The scanner image sweeps down its container and back
 * until onDestroyView cancels it. onProgressUpdate uses the text view found in onViewCreated, so
 * it may only be called while the view exists.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.Utils;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.BaseFragment;

public class SimilarPhotoProgressFragment extends BaseFragment {

    /**
     * Milliseconds for one sweep in one direction; because each repeat plays in reverse, a full
     * down-and-up cycle takes 2000 ms.
     */
    public static final int ANIM_DURATION = 1000;

    private ImageView scannerIV;
    private ViewGroup scannerContainer;
    private ObjectAnimator animator;

    private TextView progressTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarGradiant(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorPrimaryDarkGood));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_similar_photo_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(v -> getActivity().onBackPressed());
        scannerIV = view.findViewById(R.id.img_scanner);
        progressTextView = view.findViewById(R.id.txt_progress);
        scannerContainer = view.findViewById(R.id.container_scanner);

        // post runs startAnimator after the container has been laid out, so getHeight returns its
        // real height rather than 0, which would give an animation that never moves.
        scannerContainer.post(() -> startAnimator());
    }

    public void onProgressUpdate(int current, int total) {
        // For example, current 3 and total 40 show "3/40".
        progressTextView.setText(String.format("%d/%d", current, total));
    }

    private void startAnimator() {
        // Moving from 0 to the container's height shifts the image from its laid-out position down
        // by one full container height.
        animator = ObjectAnimator.ofFloat(scannerIV, View.TRANSLATION_Y, 0, scannerContainer.getHeight());
        animator.setDuration(ANIM_DURATION);
        // REVERSE with an INFINITE count makes every other repeat play backwards, so the image
        // bounces up and down until it is cancelled.
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    private void stopAnimator() {
        // animator is still null if the view is destroyed before the posted startAnimator has run.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the endless animation from going on driving the image view of a
        // destroyed layout.
        stopAnimator();
    }
}
