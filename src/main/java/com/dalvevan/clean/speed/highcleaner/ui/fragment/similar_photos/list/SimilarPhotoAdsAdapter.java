/*
 * Adds two full-width ad rows to the similar-photo grid adapter: an AdMob banner and a Facebook
 * native ad. When the adapter is attached to a RecyclerView, it creates the banner and requests
 * the native ad. If either ad fails to load, every row of that type is removed. A loaded native ad
 * is stored and the list is redrawn. All banner rows share one banner view, which is moved into
 * whichever banner row is bound, and native rows are filled from the single stored ad. Binding any
 * ad row records it in currentAdItem, which is passed to the listener when the banner is clicked.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ads.AdManager;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class SimilarPhotoAdsAdapter extends SimilarPhotoAdapter {

    /**
     * The one banner view for all banner rows. A view can have only one parent, so at most one row
     * shows it at a time.
     */
    private AdView admobView;
    private NativeAd facebookNativeAd;
    /**
     * Set by ItemAdViewHolder.bind each time an ad row is bound, and handed to the listener on a
     * banner click.
     */
    private ItemWrapper currentAdItem;

    public SimilarPhotoAdsAdapter(GridLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The ads are created on each attach, using the RecyclerView's context.
        initAds(recyclerView.getContext());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // AdMob banner item
            case ItemWrapper.BANNER_AD:
                return new BannerAdViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_duplicate_photo_banner_ad, parent, false));
            // Facebook native ad item
            case ItemWrapper.NATIVE_AD:
                return new NativeAdViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_duplicate_photo_native_ad, parent, false));
            default: return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected int getSpanSize(int pos) {

        // Ad rows return SPAN_COUNT so that each one fills a whole grid row. Other rows keep the
        // base class's span size.
        switch (getItemViewType(pos)) {
            case ItemWrapper.BANNER_AD:
            case ItemWrapper.NATIVE_AD: return SPAN_COUNT;
            default: return super.getSpanSize(pos);
        }
    }

    @SuppressLint("CheckResult")
    private void initAds(Context context) {
        admobView = AdManager.getInstance(context).createAdmobBannerAd();
        admobView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // On failure, removeAllItems takes out every BANNER_AD row, and the full redraw
                // drops them from the screen.
                removeAllItems(ItemWrapper.BANNER_AD);
                notifyDataSetChanged();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClicked() {
                // The listener is cast to this class's AdapterClickListener, so it must implement
                // that interface or a banner click throws ClassCastException.
                if (getListener() != null) ((AdapterClickListener) getListener()).onAdClicked(currentAdItem);
            }
        });

        // A successful load stores the ad and redraws the list, so native rows already on screen
        // are filled.
        AdManager.getInstance(context).loadFbAd(null).subscribe(
                fbAd -> {
                    facebookNativeAd = fbAd;
                    notifyDataSetChanged();
                },
                e -> {
                    // If the native ad fails, every NATIVE_AD row is removed in the same way as
                    // banner rows.
                    removeAllItems(ItemWrapper.NATIVE_AD);
                    notifyDataSetChanged();
                });
    }

    /**
     * Adds ad clicks to the base listener. The fragment must pass an implementation of this
     * interface.
     */
    public interface AdapterClickListener extends SimilarPhotoAdapter.AdapterClickListener {
        void onAdClicked(ItemWrapper currentItem);
    }

    /**
     * Base holder for both kinds of ad row. Its only job is to record the bound row in
     * currentAdItem.
     */
    public class ItemAdViewHolder extends ItemViewHolder {

        public ItemAdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ItemWrapper item) {
            super.bind(item);
            currentAdItem = item;
        }
    }

    public class BannerAdViewHolder extends ItemAdViewHolder {


        public BannerAdViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * If the banner sits in another row, it is detached before being added here, because
         * addView throws when the child already has a parent. If it is already in this row,
         * nothing happens. If it has no parent, it is simply added.
         */
        private void validateViewAdded() {
            if (admobView.getParent() != null) {
                if (admobView.getParent() != itemView) {
                    ((ViewGroup) admobView.getParent()).removeView(admobView);
                    ((ViewGroup) itemView).addView(admobView);
                }
            } else ((ViewGroup) itemView).addView(admobView);
        }

        @Override
        public void bind(ItemWrapper item) {
            super.bind(item);
            if (admobView != null) validateViewAdded();
        }
    }

    public class NativeAdViewHolder extends ItemAdViewHolder {

        TextView titleTV;
        ImageView iconIV;
        TextView descriptionTV;
        Button moreButton;
        ViewGroup adChoicesContainer;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.txt_title);
            iconIV = itemView.findViewById(R.id.img_icon);
            descriptionTV = itemView.findViewById(R.id.txt_description);
            moreButton = itemView.findViewById(R.id.btn_more);
            adChoicesContainer = itemView.findViewById(R.id.container_ad_choices);
        }

        @Override
        public void bind(ItemWrapper item) {
            super.bind(item);
            // Rows bound before the ad has loaded stay empty until the notifyDataSetChanged call
            // after loading rebinds them.
            if (facebookNativeAd != null && facebookNativeAd.isAdLoaded()) fillAd(facebookNativeAd);
        }

        /**
         * The icon is loaded only when the ad has one. The AdChoices container is cleared before
         * adding a view so that repeated binds don't stack several views.
         * registerViewForInteraction makes moreButton the ad's click target.
         */
        private void fillAd(NativeAd fbAd) {
            if (fbAd.getAdIcon() != null) Glide.with(itemView.getContext()).load(fbAd.getAdIcon().getUrl()).into(iconIV);
            titleTV.setText(fbAd.getAdTitle());
            descriptionTV.setText(fbAd.getAdBody());
            moreButton.setText(fbAd.getAdCallToAction());
            AdChoicesView choicesView = new AdChoicesView(itemView.getContext(), fbAd, true);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(choicesView);
            fbAd.registerViewForInteraction(moreButton);
        }
    }
}
