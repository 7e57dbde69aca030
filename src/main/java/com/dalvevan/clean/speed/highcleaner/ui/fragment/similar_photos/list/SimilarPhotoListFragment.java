/*
 * Shows the similar-photo groups passed in as arguments in a grid with ad rows, and lets the user
 * select and delete photos. On a background executor, the groups are flattened into ItemWrapper
 * rows: a header row per group followed by one row per photo, with an ad row before every third
 * group. The rows are then handed to the adapter on the main thread. Each selection change
 * refreshes the select-all label and the delete button, which shows the count and total size of
 * the checked photos. Deleting goes through a confirmation dialog and an AsyncTask. The task
 * deletes files through the content resolver, marks photos and groups deleted, and posts the list
 * edits back to the main thread.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.list;

import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.dalvevan.clean.speed.highcleaner.R;
import com.dalvevan.clean.speed.highcleaner.helper.DeviceMemoryInfo;
import com.dalvevan.clean.speed.highcleaner.helper.PlatformHelper;
import com.dalvevan.clean.speed.highcleaner.helper.Utils;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.BaseFragment;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.PhotoViewFragment;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.SimilarGroupPhotoViewFragment;
import com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.SimilarPhotosResultFragment;
import com.devpotato.hashexample.data.Photo;
import com.devpotato.hashexample.data.SimilarGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimilarPhotoListFragment extends BaseFragment implements SimilarGroupPhotoViewFragment.GroupEditCallback {

    public static final String KEY_GROUPS = "groups";

    /**
     * Worked through mapGroups: the counter reaches 3 on groups 3, 6, 9 and so on. An ad row goes
     * before each of these groups, alternating banner, native, banner.
     */
    private final int AD_SHOW_THRESHOLD = 3;

    private SimilarPhotoAdapter photoAdapter;
    private RecyclerView photosRV;
    private TextView selectAllTV;
    private TextView tvPlaceholder;
    private Button deleteButton;
    private ProgressBar progressBar;

    private List<ItemWrapper> items;
    /**
     * Runs mapGroups off the main thread. One thread means the mapping tasks run one at a time.
     */
    private ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Maps each photo to its row. It is filled in mapPhotos and used to turn checked photos into
     * rows and to find rows to remove.
     */
    private HashMap<Photo, ItemWrapper> itemsMap = new HashMap<>();

    /**
     * True only while a deletion started from the bottom delete button is pending. onPostExecute
     * then opens the result screen and clears it, and the dialog's negative button also clears it.
     * A per-group delete leaves it false, so the fragment stays in place.
     */
    private boolean deleteButtonPressed;
    private View.OnClickListener deleteButtonListener = view -> {
        this.deleteButtonPressed = true;
        showConfirmationDialog(getSelectedPhotos());
    };

    /**
     * The groups are copied into an ArrayList because the Bundle stores a parcelable ArrayList.
     */
    public static SimilarPhotoListFragment newInstance(List<SimilarGroup> groups) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_GROUPS, new ArrayList<>(groups));
        SimilarPhotoListFragment fragment = new SimilarPhotoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarGradiant(getActivity(), ContextCompat.getColor(getActivity(), android.R.color.black));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_similar_photo_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_back).setOnClickListener(v -> getActivity().onBackPressed());
        this.photosRV = view.findViewById(R.id.groups_list);
        deleteButton = view.findViewById(R.id.btn_delete);
        progressBar = view.findViewById(R.id.progress);
        selectAllTV = view.findViewById(R.id.txt_select_all);
        tvPlaceholder = view.findViewById(R.id.tv_placeholder);
        selectAllTV.setOnClickListener(v -> onSelectAllClicked());

        // Called before items is set. getSelectedPhotos then returns an empty list, so the button
        // starts in its inactive state.
        updateDeleteButton();
        initList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws whenever the fragment starts again, for example after the photo viewer added on
        // top of it is closed, so the rows show any changes made meanwhile.
        if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task already queued still runs to its end; the thread then stops.
        singleExecutor.shutdown();
    }

    @Override
    public void onGroupChanged(ItemWrapper item) {
        // The item must already be in the list: if indexOf returns -1, set throws.
        items.set(items.indexOf(item), item);
    }

    /**
     * For each group with checked photos, adds the group row followed by its checked photo rows.
     * For example, group A with a1 and a2 checked out of three gives [A, a1, a2]. A photo missing
     * from itemsMap adds null.
     */
    private List<ItemWrapper> getSelectedPhotos() {
        List<ItemWrapper> selectedItems = new ArrayList<>();
        if (items == null || items.isEmpty()) return selectedItems;

        for (ItemWrapper item : items) {
            if (item.isGroup() && !item.checkedPhotos.isEmpty()){
                selectedItems.add(item);
                for (Photo photo : item.checkedPhotos) {
                    selectedItems.add(itemsMap.get(photo));
                }
            }
        }

        return selectedItems;
    }

    /**
     * Adds space only on the right and bottom of each cell, so cells in the grid are separated by
     * one gap.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = spacing;
            outRect.bottom = spacing;


        }
    }

    private boolean isAllSelected() {
        // Before the groups are analysed there is nothing to select, as with an empty list.
        if (items == null) return true;
        for (ItemWrapper item : items) {
            // A group counts as fully selected when its checked count equals its photo count. Ad
            // and photo rows are ignored, so a list with no groups returns true.
            if (item.isGroup() && item.checkedPhotos.size() != item.group.photos.size()) return false;
        }
        return true;
    }

    private void initList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SimilarPhotoAdapter.SPAN_COUNT);
        photosRV.setLayoutManager(layoutManager);
        photoAdapter = new SimilarPhotoAdsAdapter(layoutManager);
        // Only whole-list notifications reach onChanged. The placeholder shows when the adapter
        // has zero items.
        photoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                tvPlaceholder.setVisibility(photoAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        photoAdapter.setListener(new SimilarPhotoAdsAdapter.AdapterClickListener() {
            @Override
            public void onPhotoClicked(ItemWrapper item) {
                addFragment(PhotoViewFragment.newInstance(item.photo), true);
            }

            @Override
            public void onSkipClicked(ItemWrapper item) {
                // Skipping removes the group's header and photo rows, marks the group skipped and
                // saves its flags. The save result is subscribed to without handling it.
                removeGroupInList(item);
                item.group.skipped = true;
                item.group.saveFlags().subscribe();
                photoAdapter.notifyDataSetChanged();
                updateDeleteButton();
            }

            @Override
            public void onDeleteClicked(ItemWrapper item) {
                // Only the clicked group's row and its checked photos.
                showConfirmationDialog(Stream.of(getSelectedPhotos()).filter(selected -> selected.group == item.group).toList());
                // Refreshes the button for the current selection, which doesn't change until the
                // dialog's delete has run.
                updateDeleteButton();
            }

            @Override
            public void onCheckChanged(ItemWrapper item, boolean checked) {
                // Each check change recomputes the whole select-all state and the button.
                updateSelectAllText( isAllSelected());
                updateDeleteButton();
            }

            @Override
            public void onAdClicked(ItemWrapper currentItem) {

            }
        });
        // Two density-independent pixels, converted to pixels for this screen.
        final int spacing = (int)PlatformHelper.convertDpToPixel(2, getActivity());
        photosRV.addItemDecoration(new SpacesItemDecoration(spacing));

        ArrayList<SimilarGroup> groups = getArguments().getParcelableArrayList(KEY_GROUPS);
        progressBar.setVisibility(View.VISIBLE);
        // mapGroups runs on the executor, and onGroupsAnalyzed posts the result to the main
        // thread. The adapter is set right away, and the rows appear once that post runs.
        singleExecutor.execute(() -> onGroupsAnalyzed(mapGroups(groups)));
        photosRV.setAdapter(photoAdapter);
    }

    private void removeInList(ItemWrapper item) {
        // Does nothing when no photos are checked. If all of a group's photos are checked, the
        // whole group goes; otherwise only the checked photo rows are removed.
        if (item.checkedPhotos == null || item.checkedPhotos.isEmpty()) return;

        if (item.checkedPhotos.size() == item.group.photos.size()) {
            removeGroupInList(item);
        } else {
            removePhotosInList(item);
        }
    }

    private void onGroupsAnalyzed(List<ItemWrapper> items) {
        // The post makes both the field assignment and the adapter update happen on the main
        // thread.
        photosRV.post(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            this.items = items;
            photoAdapter.setItems(items);
        });
    }

    /**
     * Removes the header row, then every following row until the first one whose photo is null.
     * For example, [A, a1, a2, X] with X.photo null becomes [X]. A row that is not in the list
     * makes remove(-1) throw.
     */
    private void removeGroupInList(ItemWrapper group) {
        int startIndex = items.indexOf(group);
        items.remove(startIndex);

        ListIterator<ItemWrapper> iterator = items.listIterator(startIndex);
        while (iterator.hasNext()) {
            if (iterator.next().photo != null) iterator.remove();
            else break;
        }
    }

    /**
     * Removes each checked photo from the group's own photo list and its row from the list, then
     * clears the checks. itemsMap keeps its entries.
     */
    private void removePhotosInList(ItemWrapper group) {
        for (Photo photo : group.checkedPhotos) {
            group.group.photos.remove(photo);
            items.remove(itemsMap.get(photo));
        }
        group.checkedPhotos.clear();
    }

    private List<ItemWrapper> mapGroups(List<SimilarGroup> similarGroups) {
        List<ItemWrapper> result = new ArrayList<>();
        int groupCounter = 0;
        boolean showAdmobAd = true;
        for (SimilarGroup group : similarGroups) {
            groupCounter++;

            // insert an ad item every few groups, alternating AdMob banner and Facebook native ad
            if (groupCounter >= AD_SHOW_THRESHOLD) {
                groupCounter = 0;
                if (showAdmobAd) {
                    result.add(new ItemWrapper(ItemWrapper.BANNER_AD));

                } else result.add(new ItemWrapper(ItemWrapper.NATIVE_AD));
                showAdmobAd = !showAdmobAd;
            }

            // Each group's header row comes right before its photo rows. removeGroupInList relies
            // on this order.
            result.add(new ItemWrapper(group));
            result.addAll(mapPhotos(group));
        }

        return result;
    }

    private List<ItemWrapper> mapPhotos(SimilarGroup group) {
        List<ItemWrapper> photos = new ArrayList<>();
        for (Photo photo : group.photos) {
            ItemWrapper item = new ItemWrapper(photo, group);
            // Filled on the executor thread and read later on the main thread.
            itemsMap.put(photo, item);
            photos.add(item);
        }

        return photos;
    }

    /**
     * add keeps this fragment under the new one, and the tag is the new fragment's simple class
     * name.
     */
    private void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction().add(
                R.id.container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * replace removes this fragment, so with addToBackStack false, back doesn't return to it.
     */
    private void switchFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    private void showConfirmationDialog(List<ItemWrapper> itemsToRemove) {

        // Only photo rows are counted, so group header rows don't inflate the title's number.
        int photosCount = (int) Stream.of(itemsToRemove).filter(ItemWrapper::isPhoto).count();

        // The dialog can't be cancelled from outside, so the user must choose. Positive runs
        // DeleteFilesTask on exactly the rows passed in.
        new MaterialDialog.Builder(getActivity())
                .title(getResources().getQuantityString(R.plurals.dialog_delete_photos_title, photosCount, photosCount))
                .content(R.string.dialog_delete_photos_content)
                .titleColor(Color.parseColor("#de000000"))
                .contentColor(Color.parseColor("#8a000000"))
                .positiveColor(Color.parseColor("#009688"))
                .negativeColor(Color.parseColor("#009688"))
                .positiveText(R.string.dialog_delete_photos_positive)
                .negativeText(R.string.dialog_delete_photos_negative)
                .autoDismiss(true)
                .onNegative((dialog, which) -> deleteButtonPressed = false)
                .cancelable(false)
                .onPositive((dialog, which) -> new DeleteFilesTask().execute(itemsToRemove))
                .show();
    }

    private void onSelectAllClicked() {
        boolean isAllSelected = isAllSelected();

        // Branches on the state before the click, then sets the label to the opposite state.
        if (!isAllSelected) photoAdapter.selectAll();
        else photoAdapter.deselectAll();

        updateSelectAllText(!isAllSelected);
        updateDeleteButton();
    }

    private void updateSelectAllText(boolean isAllSelected) {
        if (isAllSelected) selectAllTV.setText(R.string.unselect_all);
        else selectAllTV.setText(R.string.select_all);
    }

    private void updateDeleteButton() {
        List<Photo> photos = Stream.of(getSelectedPhotos()).filter(ItemWrapper::isPhoto)
                .map(item -> item.photo).toList();
        // Despite its name, enabled is true when no photo is selected. That case gives the
        // inactive background, plain text and no click listener.
        boolean enabled = photos.isEmpty();
        deleteButton.setBackgroundResource(enabled ? R.drawable.background_delete_button_inactive : R.drawable.bacgkround_delete_button_active);

        // Sums the photos' recorded size fields, not their current file lengths.
        long photoSizeSum = Stream.of(photos).mapToLong(photo -> { return photo.size; }).sum();
        String photoSizeSumString = DeviceMemoryInfo.formatMemSize(photoSizeSum, 1, " ");

        deleteButton.setText(enabled ? getString(R.string.action_delete) :
                getResources().getQuantityString(R.plurals.delete_photos_pattern, photos.size(), photos.size(), photoSizeSumString));
        deleteButton.setOnClickListener(enabled ? null : deleteButtonListener);
    }

    /**
     * Deletes files in doInBackground, but changes the list and the map only through posts to
     * photosRV, so they run on the main thread. The counters are then read in onPostExecute.
     */
    private class DeleteFilesTask extends AsyncTask<List<ItemWrapper>, Void, Boolean> {

        /**
         * photoCounter counts files that the content resolver reports as deleted, and totalSize
         * sums their lengths as read before deletion.
         */
        int photoCounter;
        long totalSize;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(List<ItemWrapper>... groupsArray) {
            // Iterates a copy of the first argument only.
            for (ItemWrapper group : new ArrayList<>(groupsArray[0])) {
                if (group.isGroup()) {

                    // A group row deletes all its checked photos. A later photo row for the same
                    // photo finds no file, adds 0 and only marks the photo deleted. For example,
                    // [A, a1, a2] deletes a1 and a2 at A, then counts nothing more.
                    totalSize += removeFile(group.checkedPhotos);

                    if (group.group.photos.size() == group.checkedPhotos.size()) group.group.markDeleted();

                } else {
                    totalSize += removeFile(Collections.singleton(group.photo));
                    // The map is changed on the main thread, where it is also read.
                    photosRV.post(() -> itemsMap.remove(group.photo));
                    group.photo.markDeleted();
                }

                // Group rows update the list and clear their selection. Photo rows end here
                // unchanged if they have no checked photos. The list is the adapter's, so it
                // changes on the main thread, before onPostExecute redraws it.
                photosRV.post(() -> removeInList(group));
            }

            return true;
        }

        @Override
        protected void onCancelled() {
            // Hides the progress bar if the task is cancelled, since onPostExecute won't run.
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            progressBar.setVisibility(View.INVISIBLE);
            photoAdapter.notifyDataSetChanged();
            updateDeleteButton();
            // Only deletions started from the bottom button open the result screen. It replaces
            // this fragment without a back-stack entry.
            if (deleteButtonPressed) {
                deleteButtonPressed = false;
                String message = getString(R.string.similar_photos_result_message, photoCounter, DeviceMemoryInfo.formatMemSize(totalSize, 1, " "));
                switchFragment(SimilarPhotosResultFragment.newInstance(message), false);
            }
        }

        /**
         * Asks the media scanner to rescan the deleted path. The scan callback does nothing.
         */
        private void sendGalleryBroadcast(String path) {
            MediaScannerConnection.scanFile(
                    getActivity(),
                    new String[]{path}, null,
                    (s, uri) -> {});
        }

        /**
         * Reads the length before deleting, because afterwards there is no file to measure. Size
         * and count are added only when delete reports at least one row removed. The scan and
         * markDeleted run even when the delete fails, and markDeleted also runs when the file is
         * missing.
         */
        private double removeFile(Collection<Photo> photos) {
            long result = 0L;
            for (Photo photo : photos) {
                File file = new File(photo.path);
                if (file.exists()) {
                    long photoSize = file.length();
                    Uri fileUri = Utils.getFileUri(getContext(), file.getPath());
                    if (getContext().getContentResolver().delete(fileUri, null, null) > 0) {
                        photoCounter++;
                        result += photoSize;
                    }
                    sendGalleryBroadcast(file.getPath());
                }
                photo.markDeleted();
            }

            return result;
        }
    }
}
