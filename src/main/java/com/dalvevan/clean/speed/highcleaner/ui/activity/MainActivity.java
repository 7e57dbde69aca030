/*
 * Hosts the app's fragments in one container and closes itself at once when it is not the task
 * root. On creation and on each new intent, a deep link whose host equals the package name has its
 * last path segment saved as the deep-link source. A new intent's typeView extra can reset the
 * container to a fresh MainFragment, or, with value 2 and a functionType, stack a ResultFragment
 * above it. Back first closes an ad the MainFragment has open.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.MainFragment;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.ResultFragment;

public class MainActivity extends AppCompatActivity {
    private FragmentManager manager;
    public static final String HIDE_NAV_BAR_RECEIVER = "HIDE_NAV_BAR_RECEIVER";
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    private View decorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Close extra instances that are not the root of the task
        if(!isTaskRoot()) {
            finish();
            return;
        }
        decorView = getWindow().getDecorView();

        setContentView(R.layout.activity_main);

        manager = getSupportFragmentManager();

        // For a link with path /a/b and this package as host, "b" is stored; links with any other
        // host are ignored.
        Uri data = getIntent().getData();
        if(data != null){
            if(getPackageName().equals(data.getHost())){
                String source = data.getLastPathSegment();
                PreferenceUtils.setDeepLinkSource(this, source);
            }
        }

        // Passes this activity so the AppsFlyer SDK can read the launch intent's deep-link data.
        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        init();

    }

    @Override
    public void onBackPressed() {
        // The current fragment may be a ResultFragment after a typeView 2 intent, in which case
        // back is handled normally.
        Fragment fragmentCheck = manager.findFragmentById(R.id.main_fragment);
        if(fragmentCheck instanceof MainFragment){
            MainFragment fragment = (MainFragment) fragmentCheck;
            // While the MainFragment's ad is open, back only closes it and the activity stays.
            if(fragment.isShowFaceBookAdClicked){
                fragment.closeAd();
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("MyTest", "Has Focus = " + hasFocus);
    }

    private void init() {
        // commitAllowingStateLoss lets the replace go ahead even after state was saved, with the
        // change possibly lost on restore.
        manager.beginTransaction().replace(R.id.main_fragment, new MainFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if(data != null){
            if(getPackageName().equals(data.getHost())){
                String source = data.getLastPathSegment();
                PreferenceUtils.setDeepLinkSource(this, source);
            }
        }
        // A missing extra gives 0, which leaves the fragments unchanged.
        int typeView = intent.getIntExtra("typeView", 0);
        if (typeView == 1) {
            // popBackStack is asynchronous, so the pop is queued ahead of the transaction that
            // follows.
            manager.popBackStack();
            manager.beginTransaction().replace(R.id.main_fragment, new MainFragment()).commitAllowingStateLoss();

        }

        if (typeView == 2) {
            manager.popBackStack();
            String functionType = intent.getStringExtra("functionType");
            if (functionType == null) {
                manager.beginTransaction().replace(R.id.main_fragment, new MainFragment()).commitAllowingStateLoss();

            } else {
                // Both fragments go in one transaction with two back-stack entries, so back from
                // the result returns to the MainFragment; the result gets functionType with "0"
                // and "MB".
                manager.beginTransaction().add(R.id.main_fragment, new MainFragment()).addToBackStack("main")
                        .add(R.id.main_fragment, ResultFragment.newInstance(functionType , "0", "MB")).addToBackStack("result").commit();
            }
        }

    }
}
