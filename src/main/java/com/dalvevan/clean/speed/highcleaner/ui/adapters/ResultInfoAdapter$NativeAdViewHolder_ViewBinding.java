/*
 * Connects the six widget fields of ResultInfoAdapter's native ad holder to views in its item
 * layout, and drops those references on unbind. The constructor runs once per holder, from
 * ButterKnife.bind, before any bind call reads the fields; unbind may run only once.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class ResultInfoAdapter$NativeAdViewHolder_ViewBinding implements Unbinder {
    private ResultInfoAdapter.NativeAdViewHolder target;

    public ResultInfoAdapter$NativeAdViewHolder_ViewBinding(ResultInfoAdapter.NativeAdViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // field name only feeds that error message.
        target.adChoices = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoices'", FrameLayout.class);
        // The item layout's native_content_ad view must be a RelativeLayout here.
        target.parent = Utils.findRequiredViewAsType(source, R.id.native_content_ad, "field 'parent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_mob, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ad_description, "field 'tvDescription'", TextView.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_open_ad, "field 'btnAction'", Button.class);
        target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
    }

    @Override
    public void unbind() {
        ResultInfoAdapter.NativeAdViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adChoices = null;
        target.parent = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.btnAction = null;
        target.imgAd = null;
    }
}
