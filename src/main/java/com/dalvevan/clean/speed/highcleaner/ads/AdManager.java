package com.dalvevan.clean.speed.highcleaner.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevan.clean.speed.highcleaner.helper.PreferenceUtils;
import com.dalvevan.clean.speed.highcleaner.web.model.AdInstallSource;
import com.dalvevan.clean.speed.highcleaner.web.model.PlacementHolder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.reactivex.Single;

/**
 * One per process: loads the Facebook native ads and the AdMob banners the screens show. The
 * placement ids come from the install source (the stored deep link source, DEFAULT otherwise).
 */
public class AdManager {
    private static final String LOG_TAG = "AdManager";
    private static AdManager instance;

    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    /** One per application (a new application, as under tests, gets a new one). */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The placements of the install source stored from the deep link; a source that names none
     * of AdInstallSource's constants, or none stored, gives DEFAULT.
     */
    public PlacementHolder getPlacements() {
        String source = PreferenceUtils.getDeepLinkSource(context);
        AdInstallSource installSource = AdInstallSource.DEFAULT;
        if (source != null) {
            for (AdInstallSource value : AdInstallSource.values()) {
                if (value.name().equalsIgnoreCase(source)) {
                    installSource = value;
                }
            }
        }
        return installSource.getPlacements();
    }

    /**
     * Loads one Facebook native ad for placementId (null: the install source's fbAll placement).
     * Emits the loaded ad, or fails with a FbAdException when none loads; the listener answers on
     * the main thread. Disposing before the answer destroys the ad.
     */
    public Single<NativeAd> loadFbAd(String placementId) {
        return Single.create(emitter -> {
            String placement = placementId != null ? placementId : getPlacements().getFbAll();
            NativeAd nativeAd = new NativeAd(context, placement);
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(LOG_TAG, "facebook " + placement + ": " + adError.getErrorMessage());
                    emitter.tryOnError(new FbAdException(adError));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    emitter.onSuccess(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            emitter.setCancellable(() -> {
                if (!nativeAd.isAdLoaded()) {
                    nativeAd.destroy();
                }
            });
            nativeAd.loadAd();
        });
    }

    /** A 320x50 AdMob banner for the container (see addBanner). */
    public void addAdmobBannerAd(ViewGroup container) {
        addBanner(container, AdSize.BANNER);
    }

    /** A 300x250 AdMob banner for the container (see addBanner). */
    public void addAdmobMediumRectBannerAd(ViewGroup container) {
        addBanner(container, AdSize.MEDIUM_RECTANGLE);
    }

    /**
     * A 320x50 AdMob banner, already loading; the caller sets its listener and places it.
     */
    public AdView createAdmobBannerAd() {
        AdView adView = newBanner(context, AdSize.BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * Loads a banner and, once it has loaded, puts it in the container and shows the container.
     * When none loads the container is left empty and hidden.
     */
    private void addBanner(ViewGroup container, AdSize adSize) {
        AdView adView = newBanner(container.getContext(), adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(LOG_TAG, "admob banner: error " + errorCode);
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private AdView newBanner(Context viewContext, AdSize adSize) {
        AdView adView = new AdView(viewContext);
        adView.setAdSize(adSize);
        adView.setAdUnitId(getPlacements().getAdmobBanner());
        return adView;
    }

    /** Why loadFbAd gave no ad: the SDK's error. */
    public static class FbAdException extends Exception {
        public FbAdException(AdError adError) {
            super("error " + adError.getErrorCode() + ": " + adError.getErrorMessage());
        }
    }
}
