/*
 * Declares a fragment that only inflates the group-view layout, plus a callback interface through
 * which a listener is told that a group item changed.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.BaseFragment;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.list.ItemWrapper;

public class SimilarGroupPhotoViewFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_similar_photo_group_view, container, false);
    }

    public static SimilarGroupPhotoViewFragment newInstance(ItemWrapper item) {
        return null;

    }

    /**
     * Implemented by a listener that wants the group-type ItemWrapper after that group's contents
     * change.
     */
    public interface GroupEditCallback {
        void onGroupChanged(ItemWrapper item);
    }
}
