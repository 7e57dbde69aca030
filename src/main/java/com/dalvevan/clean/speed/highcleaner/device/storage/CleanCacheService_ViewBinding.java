/*
 * Looks up nine views by id in a source view and assigns them to the matching CleanCacheService
 * fields; findRequiredViewAsType fails with an exception when a view is missing or has the wrong
 * type. unbind nulls the same fields and can run once.
 */
package com.dalvevan.clean.speed.highcleaner.device.storage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class CleanCacheService_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the fields; null after unbinding.
     */
    private CleanCacheService target;

    public CleanCacheService_ViewBinding(CleanCacheService target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
        target.bladeLayout = Utils.findRequiredViewAsType(source, R.id.blade_layout, "field 'bladeLayout'", FrameLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_optimize, "field 'tvType'", TextView.class);
        target.bladesView = Utils.findRequiredViewAsType(source, R.id.blades_view, "field 'bladesView'", ImageView.class);
        target.haloView = Utils.findRequiredViewAsType(source, R.id.img_halo, "field 'haloView'", ImageView.class);
        target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
    }

    @Override
    public void unbind() {
        CleanCacheService target = this.target;
        // A second call finds target already null and throws, since the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.imgApps = null;
        target.bladeLayout = null;
        target.tvType = null;
        target.bladesView = null;
        target.haloView = null;
        target.tvAppCount = null;
        target.rlBack = null;
        target.tvAppsTotalSize = null;
    }
}
