/*
 * Parcelable holder for one app's name, package, version, cache and RAM sizes, selection flag and
 * icon. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so the
 * two must change together. stats is never parcelled, and icon travels only when it is a
 * BitmapDrawable. Equality and hashing use packageName alone, so two entries for one package are
 * equal whatever their sizes.
 */
package com.dalvevan.clean.speed.highcleaner.device.storage;

import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfo implements Parcelable {
    /**
     * Cache bytes, filled by GetPackagesCacheTask; it starts at 0 until a report sets it.
     */
    public long cacheSize = 0;
    public String appName;
    public String packageName;
    public String versionName;
    public int versionCode;
    public Drawable icon;
    public String dataDir;
    public PackageStats stats;
    /**
     * Only entries with this set are cleaned by CleanCacheTask.
     */
    public boolean selected;
    public long ramSize;

    public PackageInfo() {
    }

    protected PackageInfo(Parcel in) {
        cacheSize = in.readLong();
        appName = in.readString();
        packageName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        dataDir = in.readString();
        // The boolean travels as one byte, 1 or 0.
        selected = in.readByte() != 0;
        ramSize = in.readLong();
        // A null slot, written for any non-bitmap icon, leaves icon null after unparcelling.
        Parcelable parcelable = in.readParcelable(getClass().getClassLoader());
        if (parcelable instanceof Bitmap) {
            this.icon = new BitmapDrawable((Bitmap) parcelable);
        }
    }

    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(cacheSize);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(dataDir);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeLong(ramSize);
        if (icon instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) icon).getBitmap();
            dest.writeParcelable(b, 0);
        } else {
            // Writing null still fills the icon slot, so the reader stays aligned.
            dest.writeParcelable(null, 0);
        }
    }

    @Override
    public String toString() {
        // stats, selected and ramSize are left out of the text.
        return "PackageInfo{" +
                "cacheSize=" + cacheSize +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", icon=" + icon +
                ", dataDir='" + dataDir + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PackageInfo d = (PackageInfo) o;

        // Two null packageNames count as equal; a null against a non-null does not.
        return !(packageName != null ? !packageName.equals(d.packageName) : d.packageName != null);

    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }
}
