/*
 * With no ad served, loadFbAd reaches its subscriber only as one FbAdException, and it arrives on
 * the main looper rather than during subscribe. The two ResultInfoAdapter tests bind an admob row
 * and a Facebook banner row, each from a one-item list. They check that each row's ad container
 * stays GONE and holds no child view.
 */
package com.dalvevan.clean.speed.highcleaner.ads;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ui.adapters.ResultInfoAdapter;
import com.dalvevan.clean.speed.highcleaner.web.model.AppInfo;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * No ad is served here: each of AdManager's loads must end in the path its callers take when no ad
 * comes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadFbAdEndsInTheErrorPathTheScreensFallBackOn() {
        // Collect each emitted ad and each error for the checks below.
        List<NativeAd> ads = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();

        // The way ResultFragment subscribes.
        AdManager.getInstance(app).loadFbAd(null)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ads::add, errors::add);
        // Nothing has arrived yet, because both schedulers are the main thread, so the answer
        // waits for the looper.
        assertTrue("the answer comes later, on the main looper", errors.isEmpty());

        // Runs the queued work, which delivers the error.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ads.isEmpty());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof AdManager.FbAdException);
    }

    @Test
    public void resultListAdmobRowStaysHiddenAndEmptyWhenNoBannerLoads() {
        AppInfo admob = new AppInfo();
        admob.isAdmob = true;
        ResultInfoAdapter adapter = new ResultInfoAdapter();
        adapter.setAppInfos(Collections.singletonList(admob));
        // For this one-item list, position 1 gives the ADMOB type, and the bind below uses the
        // same position.
        assertEquals(ResultInfoAdapter.ADMOB, adapter.getItemViewType(1));

        // A bare FrameLayout serves as the parent the row is inflated into.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), ResultInfoAdapter.ADMOB);
        adapter.onBindViewHolder(holder, 1);
        // Lets the failed banner load's callback run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout root = holder.itemView.findViewById(R.id.root);
        assertEquals(View.GONE, root.getVisibility());
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void resultListFacebookBannerRowStaysHiddenWhenNoBannerLoads() {
        AppInfo banner = new AppInfo();
        banner.isFbBanner = true;
        ResultInfoAdapter adapter = new ResultInfoAdapter();
        adapter.setAppInfos(Collections.singletonList(banner));
        // Position 1 gives the FACEBOOK_BANNER type for the single banner info.
        assertEquals(ResultInfoAdapter.FACEBOOK_BANNER, adapter.getItemViewType(1));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), ResultInfoAdapter.FACEBOOK_BANNER);
        adapter.onBindViewHolder(holder, 1);
        // Lets the failed load's callback run, so the container's final state is what gets
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup adContainer = holder.itemView.findViewById(R.id.ad_container);
        assertEquals(View.GONE, adContainer.getVisibility());
        assertEquals(0, adContainer.getChildCount());
    }
}
