/*
 * Connects SimilarPhotosResultFragment's three annotated fields to views in the inflated layout
 * and later clears them. The constructor looks up each id in the source view and assigns the typed
 * view to the field. Utils.findRequiredViewAsType fails when an id is missing or has another type,
 * and names the field in its message. unbind nulls the fields and may run once; a second call
 * throws because target was already cleared.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class SimilarPhotosResultFragment_ViewBinding implements Unbinder {
    private SimilarPhotosResultFragment target;

    public SimilarPhotosResultFragment_ViewBinding(SimilarPhotosResultFragment target, View source) {
        this.target = target;

        target.adMainContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adMainContainer'", RelativeLayout.class);
        target.adMain = Utils.findRequiredViewAsType(source, R.id.ad_main, "field 'adMain'", LinearLayout.class);
        target.messageTV = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'messageTV'", TextView.class);
    }

    @Override
    public void unbind() {
        SimilarPhotosResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adMainContainer = null;
        target.adMain = null;
        target.messageTV = null;
    }
}
