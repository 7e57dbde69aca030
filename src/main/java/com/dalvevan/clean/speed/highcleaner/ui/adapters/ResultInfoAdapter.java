/*
 * Drives a RecyclerView list whose first row is a fixed space row and whose remaining rows each
 * show one AppInfo, with a holder kind picked per item from its ad fields. getItemCount adds one
 * for the space row, and getItemViewType and onBindViewHolder both subtract one from the position
 * to reach the list, so these three must stay in step. The list, click listener, touch listener
 * and permission flag are set from outside and read lazily at create, bind or click time. None of
 * the setters notifies the RecyclerView.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.dalvevan.clean.speed.highcleaner.web.model.AppInfo;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.util.List;

public class ResultInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String LOG_TAG = ResultInfoAdapter.class.getCanonicalName();
    /**
     * View-type keys returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; SERVER_AD is the fallback when no other AppInfo flag matches.
     */
    public static final int SERVER_AD = 0;
    public static final int NATIVE_AD = 1;
    public static final int ARTICLE = 3;
    public static final int SPACE = 4;
    public static final int ADMOB = 5;
    public static final int FACEBOOK_BANNER = 6;

    private final int NATIVE_WIDTH = 280;
    private final int NATIVE_HEIGHT = 250;

    private List<AppInfo> mAppInfos;
    private OnAppClickListener mListener;
    private View.OnTouchListener mSpaceTouchListener;
    private AdMobNativeAdViewHolder adMobNativeAdViewHolder;

    /**
     * Picks which space layout a newly created space holder inflates; it is read only in
     * onCreateViewHolder.
     */
    private boolean flagForPermission = false;

    public ResultInfoAdapter() {
    }

    public void setFlagForPermission(boolean flagForPermission) {
        this.flagForPermission = flagForPermission;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SPACE:
                // The layout choice is fixed when the holder is built, so toggling the flag does
                // not alter a space holder the RecyclerView already keeps.
                if (flagForPermission){
                    return new SpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space2, parent, false));
                }else {
                    return new SpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space, parent, false));
                }
            case SERVER_AD:
                return new ServerAdViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_top_app, parent, false));
            case NATIVE_AD:
                return new FacebookAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_result, parent, false));
            case ADMOB:
                return new AdMobBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_banner, parent, false));
            case FACEBOOK_BANNER:
                return new FbBannerAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_banner, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case SERVER_AD:
                // Shifted by one for the space row: position 3 binds mAppInfos.get(2).
                AppInfo appInfo = mAppInfos.get(position - 1);
                ((ServerAdViewHolder) holder).bind(appInfo);
                break;
            case NATIVE_AD:
                ((FacebookAdViewHolder) holder).bind(mAppInfos.get(position - 1));
                break;
            case ADMOB:
                ((AdMobBannerHolder) holder).bind();
                break;
            case FACEBOOK_BANNER:
                ((FbBannerAdHolder) holder).bind();
                break;
            case SPACE:
                ((SpaceViewHolder) holder).bind();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the leading space item; the rest map to mAppInfos shifted by one.
        if (position == 0) return SPACE;

        // Checks run in order and the first match wins: an AppInfo with nativeAd set and isAdmob
        // true is NATIVE_AD. With a null list the count is 1, so only position 0 is asked for and
        // the list is never touched.
        AppInfo appInfo = mAppInfos.get(position - 1);
        if (appInfo.nativeAd != null) return NATIVE_AD;
        if (appInfo.articleInfo != null) return ARTICLE;
        if (appInfo.isAdmob) return ADMOB;
        if (appInfo.isFbBanner) return FACEBOOK_BANNER;
        else return SERVER_AD;
    }

    @Override
    public int getItemCount() {
        // One extra row for the space item: four AppInfos give five rows, and a null list still
        // gives the lone space row.
        return mAppInfos != null ? mAppInfos.size() + 1 : 1;
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        // Keeps the caller's list reference as is; the caller must notify the RecyclerView after
        // changing it.
        this.mAppInfos = appInfos;
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.mListener = listener;
    }

    public void setOnSpaceTouchListener(View.OnTouchListener spaceTouchListener) {
        this.mSpaceTouchListener = spaceTouchListener;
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
            // The listener is replaced on every bind so a recycled row reports its current
            // AppInfo, and mListener is read at click time, so a listener set later still applies.
            installButton.setOnClickListener(view -> {if (mListener != null) mListener.onAppClicked(appInfo); });
            // Clears any children and hides the ad-choices area while keeping its space in the
            // layout.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.setVisibility(View.INVISIBLE);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_ad_choices)
        protected FrameLayout adChoices;
        @BindView(R.id.native_content_ad)
        protected RelativeLayout parent;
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

            // A fresh AdChoicesView is built on every bind; removing the existing children first
            // keeps a recycled holder from stacking several.
            View adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd);
            adChoices.removeAllViews();
            adChoices.addView(adChoicesView);
            adChoices.setVisibility(View.VISIBLE);

            // Without a cover image, imgAd is left as it was.
            if (nativeAd.getAdCoverImage() != null) Glide.with(itemView.getContext()).load(nativeAd.getAdCoverImage().getUrl()).into(imgAd);
            tvTitle.setText(nativeAd.getAdTitle());
            tvDescription.setText(nativeAd.getAdBody());
            btnAction.setText(nativeAd.getAdCallToAction());
            // Hands btnAction to the ad SDK so taps on it are handled as interactions with this
            // native ad.
            nativeAd.registerViewForInteraction(btnAction);
        }
    }

    public class AdMobBannerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        FrameLayout layout;

        public AdMobBannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row starts hidden and asks AdManager for a medium rectangle banner into layout
            // once per holder, not per bind; bind does nothing, so rebinding never requests
            // another banner.
            layout.setVisibility(View.GONE);
            AdManager.getInstance(layout.getContext()).addAdmobMediumRectBannerAd(layout);
        }

        public void bind() {

        }
    }

    /**
     * Holds the leading space row at position 0; bind attaches the space touch listener.
     */
    public class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }

        public void bind() {
            // Reads mSpaceTouchListener at bind time; if it is still null, the row gets no touch
            // listener.
            itemView.setOnTouchListener(mSpaceTouchListener);

        }
    }
}
