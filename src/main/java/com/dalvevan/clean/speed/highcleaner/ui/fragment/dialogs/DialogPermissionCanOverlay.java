/*
 * Shows the draw-over-other-apps permission prompt and reports the choice on the default EventBus
 * as a PermissionCanOverlyEvent. Allow removes this fragment and posts the event with isSucces
 * true. Deny logs the refusal, removes the fragment, posts an event without setting isSucces and
 * then puts FragmentForPermissions with the key "permission_2" into R.id.main_fragment.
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
import com.dalvevan.clean.speed.highcleaner.helper.events.PermissionCanOverlyEvent;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.FragmentForPermissions;

import org.greenrobot.eventbus.EventBus;

public class DialogPermissionCanOverlay extends Fragment {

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
        View view = inflater.inflate(R.layout.dialog_overlay, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.deny)
    void onLaterClick() {
        Logger.logFacebookEvent("denyOverlayPermission");
        // The removal is queued before the event is posted, so a subscriber reacting to the event
        // finds this prompt already scheduled to go.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        EventBus.getDefault().post(new PermissionCanOverlyEvent());
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, FragmentForPermissions.newInstance("permission_2")).commit();
    }

    @OnClick(R.id.allow)
    void onAllowClick() {

        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        PermissionCanOverlyEvent event = new PermissionCanOverlyEvent();
        event.isSucces = true;
        EventBus.getDefault().post(event);

    }
}
