/*
 * Provides a generic RecyclerView adapter for the WhatsApp category lists, typed by the item each
 * screen shows. It reads the list it was given on every count and bind, so a screen changes that
 * list and then notifies. Holder finds a row's three views once, the screen's RowBinder fills
 * them, and a row tap reports the holder's current adapter position to the OnItemClickListener.
 * The static openFile hands a file to another app, and the screens and MainAudioAdapter call it
 * for their taps.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.clean.speed.highcleaner.R;

import java.io.File;
import java.util.List;

/**
 * The list of the WhatsApp category screens: one row per file (thumbnail, name, size). What a row
 * shows comes from the screen's RowBinder; a tap goes to the screen's listener with the position.
 */
public class GalleryAdapter<T> extends RecyclerView.Adapter<GalleryAdapter.Holder> {

    public interface RowBinder<T> {
        void bind(T item, ImageView thumb, TextView name, TextView size);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The caller's list is kept as given, so changes the caller makes show up once it notifies the
     * adapter.
     */
    private final List<T> items;
    private final RowBinder<T> binder;
    private final OnItemClickListener listener;

    public GalleryAdapter(List<T> items, RowBinder<T> binder, OnItemClickListener listener) {
        this.items = items;
        this.binder = binder;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        binder.bind(items.get(position), holder.thumb, holder.name, holder.size);
        // A new click listener is set on every bind. It reads the position when the tap happens,
        // not when the row was bound, so a row that has moved since still reports where it is now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION comes up while a row is being removed or before a data change has
                // been laid out; a tap at that moment is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Opens the file in another app through the app's FileProvider, as DpAdapter does for
     * documents.
     */
    public static void openFile(Activity activity, File file, String mimeType) {
        // The authority is the package name plus ".provider" and must match the FileProvider
        // declared for the app; getUriForFile throws IllegalArgumentException for a file outside
        // the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the MIME type; the user gets a message instead
            // of a crash.
            Toast.makeText(activity, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView size;

        Holder(View itemView) {
            super(itemView);
            // The views are found once per inflated row and reused every time the row is bound
            // again.
            thumb = itemView.findViewById(R.id.gallery_thumb);
            name = itemView.findViewById(R.id.gallery_name);
            size = itemView.findViewById(R.id.gallery_size);
        }
    }
}
