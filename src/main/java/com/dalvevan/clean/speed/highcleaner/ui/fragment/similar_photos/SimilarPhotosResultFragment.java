/*
 * Shows the result screen for similar photos. newInstance stores a ready-made message string in
 * the arguments, and onViewCreated binds views with ButterKnife, writes that message and starts
 * loading a native ad. When the ad arrives, bindAdView fills the ad layout's title, body, icon,
 * media and choices view, sets the call-to-action text, registers the button for clicks and makes
 * the ad block visible. The ad subscription is kept in adDisposable and disposed in onDestroyView,
 * so an ad that arrives late does not reach views that are gone.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.BaseFragment;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import io.reactivex.disposables.Disposable;

public class SimilarPhotosResultFragment extends BaseFragment {

    /**
     * Bundle key for the text that fillMessage puts into messageTV unchanged.
     */
    public static final String KEY_SIZE_MESSAGE = "message_size";

    /**
     * These fields are package-private because the generated binding class in the same package
     * assigns them directly.
     */
    @BindView(R.id.ad_container)
    RelativeLayout adMainContainer;
    @BindView(R.id.ad_main)
    LinearLayout adMain;
    @BindView(R.id.txt_message)
    TextView messageTV;


    /**
     * The pending ad-load subscription, held so that onDestroyView can dispose of it.
     */
    private Disposable adDisposable;

    public static SimilarPhotosResultFragment newInstance(String sizeMessage) {

        Bundle args = new Bundle();
        args.putString(KEY_SIZE_MESSAGE, sizeMessage);
        SimilarPhotosResultFragment fragment = new SimilarPhotosResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_similar_photo_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because fillMessage and the ad callbacks use the bound
        // fields.
        ButterKnife.bind(this, view);
        view.findViewById(R.id.btn_back).setOnClickListener(v -> getActivity().onBackPressed());
        fillMessage();
        loadFbAd();
    }

    private void fillMessage() {
        String size = getArguments().getString(KEY_SIZE_MESSAGE);
        messageTV.setText(size);
    }

    private void loadFbAd() {
        // On success the ad goes to bindAdView; an error is only logged, and adMain is then never
        // made visible.
        adDisposable = AdManager.getInstance(getContext())
                .loadFbAd(null)
                .subscribe(ad -> {
                    bindAdView(ad);
                }, e -> {
                    Log.e("ddd", e.toString());
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adDisposable is still null if onViewCreated never ran, and an already disposed
        // subscription needs no second dispose.
        if (adDisposable != null && !adDisposable.isDisposed()) {
            adDisposable.dispose();
        }
    }

    private void bindAdView(NativeAd nativeAd) {
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
        // The ad's child views are looked up inside adMainContainer on each bind rather than bound
        // as fields.
        TextView nativeAdTitle = adMainContainer.findViewById(R.id.ad_title);
        TextView nativeAdBody = adMainContainer.findViewById(R.id.ad_title_description);
        ImageView nativeAdIcon = adMainContainer.findViewById(R.id.ad_title_image);
        Button nativeAdCallToAction = adMainContainer.findViewById(R.id.ad_action_button);
        FrameLayout container = adMainContainer.findViewById(R.id.container_ad_choices);
        MediaView nativeAdMedia = adMainContainer.findViewById(R.id.native_ad_media);

        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // The ad library downloads the icon into the ImageView, while the media view is given the
        // ad object itself.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
        nativeAdMedia.setNativeAd(nativeAd);
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
        // Clearing the container first keeps at most one choices view in it when an ad is bound
        // again.
        container.removeAllViews();
        container.addView(adChoicesView);
        // Only the call-to-action button is registered, so only taps on it go to the ad's click
        // handling.
        nativeAd.registerViewForInteraction(nativeAdCallToAction);
        showAdElementsVisible();
    }

    /**
     * adMain is shown only after an ad has been bound, so it keeps its layout visibility when
     * loading fails.
     */
    private void showAdElementsVisible() {
        adMain.setVisibility(View.VISIBLE);
    }
}
