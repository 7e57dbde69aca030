/*
 * Shows one photo full screen: newInstance stores the Photo as a parcelable argument, and
 * onViewCreated reads it back and has Glide load the photo's path into the image view. The back
 * button hands off to the hosting activity's back handling. The fragment must be created through
 * newInstance so that its arguments hold the photo that onViewCreated reads.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.BaseFragment;
import com.bumptech.glide.Glide;
import com.devpotato.hashexample.data.Photo;

public class PhotoViewFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the photo and onViewCreated reads it back.
     */
    public static final String KEY_PHOTO = "photo";

    private ImageView photoIV;

    public static PhotoViewFragment newInstance(Photo photo) {

        Bundle args = new Bundle();
        // Keeping the photo in the arguments bundle lets the system restore it when it recreates
        // the fragment.
        args.putParcelable(KEY_PHOTO, photo);
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_similar_photo_full_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(v -> getActivity().onBackPressed());
        photoIV = view.findViewById(R.id.img_photo);

        Photo photo = getArguments().getParcelable(KEY_PHOTO);

        // Glide.with(this) ties the request to this fragment's lifecycle, so the load is cleared
        // along with the fragment.
        Glide.with(this)
                .load(photo.path)
                .into(photoIV);

    }
}
