/*
 * Shows the accessibility-permission prompt as a fragment and reports the user's choice on the
 * default EventBus. Each button first removes this fragment and then posts a
 * PermissionGrantAccessibilityServiceEvent. Allow sets isSucces to true. Deny logs the refusal,
 * posts the event unchanged and puts FragmentForPermissions with the key "permission_3" into
 * R.id.main_fragment. The buttons only react once ButterKnife.bind has run in onCreateView.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.events.PermissionGrantAccessibilityServiceEvent;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.FragmentForPermissions;

import org.greenrobot.eventbus.EventBus;

public class DialogAccessibilityPermission extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing attachToRoot false leaves adding the view to the fragment manager. Binding right
        // after connects both buttons to their @OnClick methods.
        View view = inflater.inflate(R.layout.dialog_accessibility, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.acceessibility_allow)
    void onAllowClick() {

        // commitAllowingStateLoss lets the removal go through even after the activity state was
        // saved, so a late click does not throw. The event is posted only after the removal is
        // queued.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // Success and deny both send PermissionGrantAccessibilityServiceEvent, told apart by
        // isSucces.
        PermissionGrantAccessibilityServiceEvent event = new PermissionGrantAccessibilityServiceEvent();
        event.isSucces = true;
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.acceessibility_deny)
    void deny() {
        Logger.logFacebookEvent("denyAccessibilityPermission");
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // isSucces stays false.
        EventBus.getDefault().post(new PermissionGrantAccessibilityServiceEvent());
        // This uses plain commit, unlike the removal above, so it throws if the activity state has
        // already been saved when deny runs.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, FragmentForPermissions.newInstance("permission_3")).commit();
    }
}
