/*
 * Shows similar-photo groups in a four-column grid, with rows taken from the ItemWrapper list
 * given to setItems. Each group header fills a whole row and each photo one cell. A photo row
 * belongs to the nearest group item above it, and its checkbox adds or removes the photo in that
 * group's checkedPhotos set, which the header reads to enable its delete action. Taps on photos,
 * checkboxes, skip and delete go to the AdapterClickListener when one is set. Every photo row must
 * therefore come after its group's header in the list.
 */
package com.dalvevan.clean.speed.highcleaner.ui.fragment.similar_photos.list;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.dalvevan.clean.speed.highcleaner.R;
import com.bumptech.glide.Glide;
import com.devpotato.hashexample.data.Photo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SimilarPhotoAdapter extends RecyclerView.Adapter<SimilarPhotoAdapter.ItemViewHolder> {

    /**
     * A group header spans all SPAN_COUNT columns, so the GridLayoutManager should have this many
     * spans for a header to fill exactly one row.
     */
    public static final int SPAN_COUNT = 4;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");

    private List<ItemWrapper> items = new ArrayList<>();
    private AdapterClickListener listener;

    /**
     * The adapter installs its own span lookup on the given manager, so this must be the manager
     * the RecyclerView uses with this adapter.
     */
    public SimilarPhotoAdapter(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SimilarPhotoAdapter.this.getSpanSize(position);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemViewHolder holder = null;
        switch (viewType) {
            case ItemWrapper.PHOTO:
                View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_duplicate_photo, viewGroup, false);
                holder = new PhotoViewHolder(root);
                break;
            case ItemWrapper.GROUP:
                View header = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_duplicate_photo_header, viewGroup, false);
                holder = new GroupHeaderViewHolder(header);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * For example, items [GROUP, PHOTO, PHOTO] give spans 4, 1 and 1, so the header fills a row
     * and the photos start the next one; any other type takes one cell.
     */
    protected int getSpanSize(int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ItemWrapper.PHOTO:
            case ItemWrapper.BANNER_AD:
                return 1;
            case ItemWrapper.GROUP:
                return SPAN_COUNT;
            default:
                return 1;
        }
    }

    /**
     * Adds every group's photos to that group's checked set. A full redraw then updates both the
     * checkboxes and the headers' delete state.
     */
    public void selectAll() {
        Stream.of(items)
                .filter(ItemWrapper::isGroup)
                .forEach(item -> {
                    // Adding to the set skips photos that are already checked.
                    item.checkedPhotos.addAll(item.group.photos);
                });
        notifyDataSetChanged();
    }

    /**
     * Empties every group's checked set; the full redraw unchecks every box and disables every
     * delete action.
     */
    public void deselectAll() {
        Stream.of(items)
                .filter(ItemWrapper::isGroup)
                .forEach(item -> {
                    item.checkedPhotos.clear();
                });
        notifyDataSetChanged();
    }

    /**
     * Walks back from pos to the nearest group item. With [GROUP, PHOTO, PHOTO, GROUP, PHOTO],
     * position 2 yields item 0 and position 4 yields item 3. It returns null when no group comes
     * before, and also for pos -1, which indexOf gives for a missing item.
     */
    private ItemWrapper findGroupItem(int pos) {
        while (pos != -1 && !items.get(pos).isGroup()) pos--;
        return pos > -1 ? items.get(pos) : null;
    }

    public void setListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    public AdapterClickListener getListener() {
        return listener;
    }

    public void setItems(List<ItemWrapper> items) {
        // The caller's list is kept as given, not copied, so later changes by the caller show up
        // only after a notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Removes matching items in place through the iterator, which avoids a
     * ConcurrentModificationException; it does not notify the adapter itself.
     */
    protected void removeAllItems(int itemType) {
        Iterator<ItemWrapper> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getItemType() == itemType) iterator.remove();
        }
    }

    /**
     * Each method receives the wrapper bound to the tapped row: a photo row for onPhotoClicked and
     * onCheckChanged, a group row for skip and delete.
     */
    public interface AdapterClickListener {
        void onDeleteClicked(ItemWrapper item);

        void onSkipClicked(ItemWrapper item);

        void onPhotoClicked(ItemWrapper item);

        void onCheckChanged(ItemWrapper item, boolean isChecked);
    }

    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Listeners set up in the constructors read this field at tap time, so after recycling
         * they act on the row now bound.
         */
        protected ItemWrapper item;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(ItemWrapper item) {
            this.item = item;
        }
    }

    public class PhotoViewHolder extends ItemViewHolder {

        ImageView photoIV;
        CheckBox checkBox;
        /**
         * Found again on every bind; its checkedPhotos set is where this checkbox's state is kept.
         */
        ItemWrapper headerItem;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoIV = itemView.findViewById(R.id.img_photo);
            checkBox = itemView.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            photoIV.setOnClickListener(v -> {
                if (outerAdapter().listener != null) {
                    outerAdapter().listener.onPhotoClicked(item);
                }
            });
        }

        /**
         * Updates the group's set before telling the listener, so the listener sees the new
         * selection; with no header both steps are skipped.
         */
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
            if (headerItem != null) {
                toggleChecked(isChecked);
                if (outerAdapter().listener != null) {
                    outerAdapter().listener.onCheckChanged(item, isChecked);
                }
            }
        };

        /**
         * A full redraw happens only when the set moves between empty and non-empty, the only
         * changes that alter the header's delete state. Checking the first photo of an empty group
         * redraws, and checking a second does not.
         */
        private void toggleChecked(boolean isChecked) {
            if (isChecked) {
                boolean emptyHeader = headerItem.checkedPhotos.isEmpty();
                headerItem.checkedPhotos.add(item.photo);
                if (emptyHeader) notifyDataSetChanged();
            } else {
                headerItem.checkedPhotos.remove(item.photo);
                if (headerItem.checkedPhotos.isEmpty()) notifyDataSetChanged();
            }
        }

        @Override
        public void bind(ItemWrapper item) {
            super.bind(item);
            // indexOf scans the list on each bind, and since ItemWrapper does not override equals
            // it matches this exact object.
            int pos = items.indexOf(item);
            headerItem = findGroupItem(pos);

            // A photo whose brightness is above 0.5, say 0.8, gets a white box; 0.5 or below gets
            // black.
            CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(
                    itemView.getResources().getColor(item.photo.brightness > 0.5 ? android.R.color.white : android.R.color.black)
            ));
            // The listener is detached while the stored state is applied. Otherwise setChecked
            // would fire it, changing the set, redrawing and calling the listener just for a
            // rebind.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(headerItem.checkedPhotos.contains(item.photo));
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);

            Glide.with(itemView.getContext())
                    .load(item.photo.path)
                    .into(photoIV);
        }

        private SimilarPhotoAdapter outerAdapter() {
            return SimilarPhotoAdapter.this;
        }
    }

    public class GroupHeaderViewHolder extends ItemViewHolder {

        TextView dateTV;
        TextView skipTV;
        TextView deleteTV;

        public GroupHeaderViewHolder(View itemView) {
            super(itemView);
            dateTV = itemView.findViewById(R.id.txt_date);
            skipTV = itemView.findViewById(R.id.txt_skip);
            deleteTV = itemView.findViewById(R.id.txt_delete);
            // Both listeners pass the header's current item, read when the tap happens.
            skipTV.setOnClickListener(v -> {
                if (outerAdapter().listener != null) {
                    outerAdapter().listener.onSkipClicked(item);
                }
            });
            deleteTV.setOnClickListener(v -> {
                if (outerAdapter().listener != null) {
                    outerAdapter().listener.onDeleteClicked(item);
                }
            });
        }

        @Override
        public void bind(ItemWrapper item) {
            super.bind(item);
            // The date is taken from the first element the group's photos iterator yields, so the group
            // must not be empty.
            Photo photo = item.group.photos.iterator().next();
            // photo.date goes to the Date constructor, which takes milliseconds since the epoch.
            dateTV.setText(dateFormat.format(new Date(photo.date)));

            // Delete is enabled, and given the enabled colour, only while at least one photo of
            // this group is checked.
            boolean isListEmpty = item.checkedPhotos.isEmpty();
            deleteTV.setEnabled(!isListEmpty);
            deleteTV.setTextColor(ContextCompat.getColor(
                    itemView.getContext(),
                    isListEmpty ? R.color.color_photo_duplicates_disabled : R.color.color_photo_duplicates_enabled
            ));
        }

        private SimilarPhotoAdapter outerAdapter() {
            return SimilarPhotoAdapter.this;
        }

    }

}
