/*
 * Wires the six views of ResultInfoAdapter's server ad row into its holder when ButterKnife.bind
 * runs in the holder's constructor, and nulls them all on unbind. The holder's bind method depends
 * on every one of these fields being set, and each lookup here is a required one.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class ResultInfoAdapter$ServerAdViewHolder_ViewBinding implements Unbinder {
    private ResultInfoAdapter.ServerAdViewHolder target;

    public ResultInfoAdapter$ServerAdViewHolder_ViewBinding(ResultInfoAdapter.ServerAdViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field when the id is
        // missing or has another view class, so a layout change surfaces at holder creation.
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'descriptionTextView'", TextView.class);
        target.installButton = Utils.findRequiredViewAsType(source, R.id.btn_install, "field 'installButton'", Button.class);
        target.sponsoredTextView = Utils.findRequiredViewAsType(source, R.id.txt_sponsored, "field 'sponsoredTextView'", TextView.class);
        // Typed as a plain ViewGroup, so any container class in the layout satisfies the cast.
        target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoicesContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ResultInfoAdapter.ServerAdViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconImageView = null;
        target.titleTextView = null;
        target.descriptionTextView = null;
        target.installButton = null;
        target.sponsoredTextView = null;
        target.adChoicesContainer = null;
    }
}
