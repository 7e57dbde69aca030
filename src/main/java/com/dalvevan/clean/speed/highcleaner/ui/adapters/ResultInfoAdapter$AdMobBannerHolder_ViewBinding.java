/*
 * Fills the AdMob banner holder's layout field from its item view and clears it again on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name plus
 * _ViewBinding.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class ResultInfoAdapter$AdMobBannerHolder_ViewBinding implements Unbinder {
    private ResultInfoAdapter.AdMobBannerHolder target;

    public ResultInfoAdapter$AdMobBannerHolder_ViewBinding(ResultInfoAdapter.AdMobBannerHolder target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.root, "field 'layout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ResultInfoAdapter.AdMobBannerHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
    }
}
