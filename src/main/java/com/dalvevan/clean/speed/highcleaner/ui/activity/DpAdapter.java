/*
 * Shows a list of files in a ViewPager, one inflated page per file, and opens the tapped page's
 * file in another app. The file is shared through a FileProvider whose authority is the package
 * name plus ".provider", with a MIME type picked from the path. If no app handles the intent, a
 * toast appears instead.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvevan.clean.speed.highcleaner.R;

import java.io.File;
import java.util.List;

public class DpAdapter extends PagerAdapter {
    /**
     * Needs to be an Activity because the page click handler starts the viewer with it.
     */
    Activity mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Indexed by page position; getCount and the click handler both read it, so its size sets the
     * page count.
     */
    List<File> mFiles;

    public DpAdapter(Activity context, List<File> files) {
        mContext = context;
        this.mFiles = files;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, so an identity check is enough; the cast
        // needs the item layout's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below.
        View itemView = mLayoutInflater.inflate(R.layout.viewpager_item_dp, container, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is looked up from mFiles when the page is tapped, using the position
                // this page was built for.
                String filepath = mFiles.get(position).getAbsolutePath();
                Intent intent = new Intent();
                // The type comes from tests on the whole path, checked in this order. A path
                // containing no ".pdf" and not ending in ".doc" gets application/docx.
                if (filepath.contains(".pdf")) {
                    intent.setType("application/pdf");
                } else if (filepath.endsWith(".doc")) {
                    intent.setType("application/doc");
                } else {
                    intent.setType("application/docx");
                }

                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured paths, and that happens before the try below.
                Uri uri = FileProvider.getUriForFile(mContext,
                        mContext.getApplicationContext().getPackageName() +
                                ".provider", mFiles.get(position));
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant permission of read
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // Grant permission of write
                // setData alone would clear the type set above.
                intent.setDataAndType(uri, intent.getType());
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No application found to open this file.", Toast.LENGTH_LONG).show();
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((LinearLayout) object);
    }
}
