/*
 * Fills and clears BoosterService's bound view fields. ButterKnife.bind finds this class from the
 * target class name plus "_ViewBinding", so renaming either class breaks binding. The constructor
 * assigns each field from its view id, and unbind sets them all back to null.
 */
package com.dalvevan.clean.speed.highcleaner.device.ram;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class BoosterService_ViewBinding implements Unbinder {
    private BoosterService target;

    public BoosterService_ViewBinding(BoosterService target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from source or the view is not of the given
        // type; the quoted text names the field in that error message.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
        target.bladeLayout = Utils.findRequiredViewAsType(source, R.id.blade_layout, "field 'bladeLayout'", FrameLayout.class);
        target.bladesView = Utils.findRequiredViewAsType(source, R.id.blades_view, "field 'bladesView'", ImageView.class);
        target.haloView = Utils.findRequiredViewAsType(source, R.id.img_halo, "field 'haloView'", ImageView.class);
        target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
    }

    @Override
    public void unbind() {
        BoosterService target = this.target;
        // A second unbind throws, because the first one clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.imgApps = null;
        target.bladeLayout = null;
        target.bladesView = null;
        target.haloView = null;
        target.tvAppCount = null;
        target.rlBack = null;
        target.tvAppsTotalSize = null;
    }
}
