package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

/**
 * Binds MyVpnActivity's view fields and click handlers against one root view; unbind() undoes both
 * and may run only once.
 */
public class MyVpnActivity_ViewBinding implements Unbinder {
    private MyVpnActivity target;
    private View popupView;
    private View changeCountryView;
    private View actionButtonVpnBtnView;
    private View actionButtonVpnOnBtnView;
    private View rlBackView;
    private View mainRlView;

    /**
     * Uses the window's decor view as the root, so every id bound below must exist somewhere in
     * the activity's content view.
     */
    public MyVpnActivity_ViewBinding(MyVpnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each view that gets a click handler is also kept in a field here so that unbind() can detach
     * its listener later. Views bound only as fields need no such field.
     */
    public MyVpnActivity_ViewBinding(final MyVpnActivity target, View source) {
        this.target = target;

        target.firstOval = Utils.findRequiredViewAsType(source, R.id.first_oval, "field 'firstOval'", ImageView.class);
        target.twoOval = Utils.findRequiredViewAsType(source, R.id.two_oval, "field 'twoOval'", ImageView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
        target.isp = Utils.findRequiredViewAsType(source, R.id.isp, "field 'isp'", TextView.class);
        target.ip = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ip'", TextView.class);
        // This view is both the popup field and the click target for disablePopUp, so it is also
        // kept in popupView.
        View popup = Utils.findRequiredView(source,
                R.id.popup, "field 'popup' and method 'disablePopUp'");
        target.popup = Utils.castView(popup,
                R.id.popup, "field 'popup'", TextView.class);
        popupView = popup;
        // The debouncing listener ignores a rapid second tap until the first click has been
        // handled, so disablePopUp is not run twice by a double tap.
        popup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disablePopUp();
            }
        });
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        View changeCountry = Utils.findRequiredView(source,
                R.id.change_country, "field 'changeCountry' and method 'changeCountry'");
        target.changeCountry = Utils.castView(changeCountry,
                R.id.change_country, "field 'changeCountry'", Button.class);
        changeCountryView = changeCountry;
        changeCountry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCountry();
            }
        });
        target.paramVPN = Utils.findRequiredView(source, R.id.param_vpn, "field 'paramVPN'");
        target.enableVpn = Utils.findRequiredView(source, R.id.action_button_vpn, "field 'enableVpn'");
        target.clockVpn = Utils.findRequiredView(source, R.id.action_button_vpn_on, "field 'clockVpn'");
        target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", TextView.class);
        target.startOneOval = Utils.findRequiredViewAsType(source, R.id.start_one_oval, "field 'startOneOval'", ImageView.class);
        target.startTwoOval = Utils.findRequiredViewAsType(source, R.id.start_two_oval, "field 'startTwoOval'", ImageView.class);
        target.firstStage = Utils.findRequiredView(source, R.id.first_stage, "field 'firstStage'");
        target.twoStage = Utils.findRequiredView(source, R.id.two_stage, "field 'twoStage'");
        target.goodCountry = Utils.findRequiredViewAsType(source, R.id.good_country, "field 'goodCountry'", Button.class);
        target.paramVPNSecond = Utils.findRequiredView(source, R.id.param_vpn_second, "field 'paramVPNSecond'");
        target.inOutParam = Utils.findRequiredView(source, R.id.in_out_param, "field 'inOutParam'");
        target.out = Utils.findRequiredViewAsType(source, R.id.out, "field 'out'", TextView.class);
        target.in = Utils.findRequiredViewAsType(source, R.id.in, "field 'in'", TextView.class);
        target.adUnderView = Utils.findRequiredView(source, R.id.ad_under_view, "field 'adUnderView'");
        target.adPopup = Utils.findRequiredView(source, R.id.ad_popup, "field 'adPopup'");
        target.adOneOval = Utils.findRequiredViewAsType(source, R.id.ad_popup_one_oval, "field 'adOneOval'", ImageView.class);
        target.adTwoOval = Utils.findRequiredViewAsType(source, R.id.ad_popup_two_oval, "field 'adTwoOval'", ImageView.class);
        // This button is bound only for its click handler; no activity field refers to it.
        View actionButton = Utils.findRequiredView(source, R.id.action_button_vpn_btn, "method 'showRewardedVideoByVPN'");
        actionButtonVpnBtnView = actionButton;
        actionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRewardedVideoByVPN();
            }
        });
        View actionButtonOnBtn = Utils.findRequiredView(source, R.id.action_button_vpn_on_btn, "method 'disableVpn'");
        actionButtonVpnOnBtnView = actionButtonOnBtn;
        actionButtonOnBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableVpn();
            }
        });
        View back = Utils.findRequiredView(source, R.id.rl_back, "method 'onBack'");
        rlBackView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        View click = Utils.findRequiredView(source, R.id.main_rl, "method 'mainClick'");
        mainRlView = click;
        click.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mainClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind() throw IllegalStateException instead of
        // silently clearing again.
        MyVpnActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's references to its views once the binding ends.
        target.firstOval = null;
        target.twoOval = null;
        target.country = null;
        target.isp = null;
        target.ip = null;
        target.popup = null;
        target.spinner = null;
        target.changeCountry = null;
        target.paramVPN = null;
        target.enableVpn = null;
        target.clockVpn = null;
        target.clock = null;
        target.startOneOval = null;
        target.startTwoOval = null;
        target.firstStage = null;
        target.twoStage = null;
        target.goodCountry = null;
        target.paramVPNSecond = null;
        target.inOutParam = null;
        target.out = null;
        target.in = null;
        target.adUnderView = null;
        target.adPopup = null;
        target.adOneOval = null;
        target.adTwoOval = null;

        // Listeners are detached because the anonymous handlers capture the activity and would
        // otherwise stay reachable from the views.
        popupView.setOnClickListener(null);
        popupView = null;
        changeCountryView.setOnClickListener(null);
        changeCountryView = null;
        actionButtonVpnBtnView.setOnClickListener(null);
        actionButtonVpnBtnView = null;
        actionButtonVpnOnBtnView.setOnClickListener(null);
        actionButtonVpnOnBtnView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        mainRlView.setOnClickListener(null);
        mainRlView = null;
    }
}
