/*
 * Backs a RecyclerView of top apps where each list position maps directly to one AppInfo. An item
 * is shown as a native ad row when its nativeAd is set and as a server ad row otherwise. The list
 * and click listener come from setters, and getItemCount treats a null list as empty. addAppInfo
 * and setAppInfos change the data without notifying the RecyclerView.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.web.model.AppInfo;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.util.List;

public class TopAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String LOG_TAG = TopAppsAdapter.class.getCanonicalName();
    /**
     * The only two view types: getItemViewType returns NATIVE_AD for items with a nativeAd and
     * SERVER_AD for all others.
     */
    public static final int SERVER_AD = 0;
    public static final int NATIVE_AD = 1;

    private List<AppInfo> mAppInfos;
    private OnAppClickListener mListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SERVER_AD:
                return new ServerAdViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_top_app, parent, false));
            case NATIVE_AD:
                return new FacebookBigAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_big_2, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // No offset here, unlike ResultInfoAdapter: position 0 binds mAppInfos.get(0).
        AppInfo appInfo = mAppInfos.get(position);
        switch (itemViewType) {
            case SERVER_AD:
                ((ServerAdViewHolder) holder).bind(appInfo);
                break;
            case NATIVE_AD:
                ((FacebookBigAdViewHolder) holder).bind(appInfo);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        AppInfo appInfo = mAppInfos.get(position);
        // Only nativeAd decides the type; other AppInfo flags are ignored by this adapter.
        if (appInfo.nativeAd != null) return NATIVE_AD;
        else return SERVER_AD;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder are never called
        // before setAppInfos supplies one.
        return mAppInfos == null ? 0 : mAppInfos.size();
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        this.mAppInfos = appInfos;
    }

    public void addAppInfo(AppInfo appInfo) {
        // Inserts at the head of the same list object passed to setAppInfos, shifting every
        // existing item down by one. It throws if no list was set, and the caller must notify the
        // RecyclerView of the insert.
        mAppInfos.add(0, appInfo);
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAppClickListener {
        void onAppClicked(AppInfo appInfo);
    }

    public class ServerAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView iconImageView;
        @BindView(R.id.txt_title)
        TextView titleTextView;
        @BindView(R.id.txt_description)
        TextView descriptionTextView;
        @BindView(R.id.btn_install)
        Button installButton;
        @BindView(R.id.txt_sponsored)
        TextView sponsoredTextView;
        @BindView(R.id.container_ad_choices)
        ViewGroup adChoicesContainer;

        public ServerAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AppInfo appInfo) {
            Glide.with(itemView.getContext())
                    .load(appInfo.image)
                    .into(iconImageView);
            titleTextView.setText(appInfo.title);
            descriptionTextView.setText(appInfo.desc);
            // A new listener per bind ties the button to the AppInfo now shown; mListener is
            // checked when the click happens.
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAppClicked(appInfo);
                    }
                }
            });
            // Server rows show no ad-choices badge: children are removed and the area is hidden
            // but keeps its size.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.setVisibility(View.INVISIBLE);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_ad_choices)
        protected FrameLayout adChoices;
        @BindView(R.id.native_content_ad)
        protected CardView parent;
        @BindView(R.id.tv_ad_mob)
        protected TextView tvTitle;
        @BindView(R.id.tv_ad_description)
        protected TextView tvDescription;
        @BindView(R.id.btn_open_ad)
        protected Button btnAction;
        @BindView(R.id.img_ad)
        protected ImageView imgAd;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AppInfo appInfo) {
            NativeAd nativeAd = appInfo.nativeAd;

            // Existing children are removed before the new AdChoicesView is added, so a rebound
            // holder shows only one.
            View adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd);
            adChoices.removeAllViews();
            adChoices.addView(adChoicesView);
            adChoices.setVisibility(View.VISIBLE);

            // With no cover image, imgAd keeps whatever it showed before.
            if (nativeAd.getAdCoverImage() != null)
                Glide.with(itemView.getContext()).load(nativeAd.getAdCoverImage().getUrl()).into(imgAd);
            tvTitle.setText(nativeAd.getAdTitle());
            tvDescription.setText(nativeAd.getAdBody());
            btnAction.setText(nativeAd.getAdCallToAction());
            // Registers btnAction with the ad SDK so taps on it count as interactions with this
            // ad.
            nativeAd.registerViewForInteraction(btnAction);
        }
    }
}
