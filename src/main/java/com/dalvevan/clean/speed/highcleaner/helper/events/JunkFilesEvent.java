package com.dalvevan.clean.speed.highcleaner.helper.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One junk item found by the junk scan: a file or folder, its kind and size in bytes. Posted on the
 * EventBus for each find, listed in the junk sections and handed (as a Parcelable list) to the
 * clean animation. A new item starts selected, as the sections show every section fully selected
 * once the scan ends.
 */
public class JunkFilesEvent implements Parcelable {

    public enum FileType {
        APK, LOG, JS, EMPTY
    }

    public String path;
    public FileType type;
    public long size;
    public boolean selected = true;

    public JunkFilesEvent(String path, FileType type, long size) {
        this.path = path;
        this.type = type;
        this.size = size;
    }

    protected JunkFilesEvent(Parcel in) {
        path = in.readString();
        int t = in.readInt();
        type = t < 0 ? null : FileType.values()[t];
        size = in.readLong();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeLong(size);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JunkFilesEvent> CREATOR = new Creator<JunkFilesEvent>() {
        @Override
        public JunkFilesEvent createFromParcel(Parcel in) {
            return new JunkFilesEvent(in);
        }

        @Override
        public JunkFilesEvent[] newArray(int size) {
            return new JunkFilesEvent[size];
        }
    };
}
