/*
 * Shows the usage-access permission prompt, fills in the Android version for the running SDK and
 * reports the answer on the default EventBus as a PermissionEvent. Grant removes this fragment and
 * posts the event with isSucces true. Not now logs the refusal, removes the fragment, posts an
 * event without setting isSucces and puts FragmentForPermissions with the key "permission_1" into
 * R.id.main_fragment. The two TextViews are filled by ButterKnife.bind, so they are null before
 * onCreateView.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.Logger;
import com.dalvevan.clean.speed.highcleaner.helper.events.PermissionEvent;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.FragmentForPermissions;

import org.greenrobot.eventbus.EventBus;

public class DialogPermission extends Fragment {

    /**
     * Both fields are set when ButterKnife.bind runs in onCreateView and set back to null by the
     * binding's unbind.
     */
    @BindView(R.id.version)
    protected TextView version;

    @BindView(R.id.version_2)
    protected TextView version2;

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
        View view = inflater.inflate(R.layout.dialog_usagestats, container, false);
        ButterKnife.bind(this, view);

        // Maps the API level to a version label. API 23 gives "6", API 24 and 25 give "7", and API
        // 26 and 27 give "8". Any other level keeps the layout's own text. version2 gets the same
        // number with a trailing period.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                version.setText("7");
                version2.setText("7.");
                break;
            case Build.VERSION_CODES.O:
            case Build.VERSION_CODES.O_MR1:
                version.setText("8");
                version2.setText("8.");
                break;
            case Build.VERSION_CODES.M:
                version.setText("6");
                version2.setText("6.");
                break;
            default:
                break;
        }

        return view;
    }

    @OnClick(R.id.not_now)
    void onLaterClick() {
        Logger.logFacebookEvent("denyUsageAccessPermission");
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        EventBus.getDefault().post(new PermissionEvent());

        getFragmentManager().beginTransaction().replace(R.id.main_fragment, FragmentForPermissions.newInstance("permission_1")).commit();

    }

    @OnClick(R.id.grant)
    void onGrantClick() {

        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        PermissionEvent event = new PermissionEvent();
        event.isSucces = true;
        EventBus.getDefault().post(event);
    }
}
