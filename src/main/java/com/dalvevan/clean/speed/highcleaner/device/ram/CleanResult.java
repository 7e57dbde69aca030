/*
 * Carries the outcome of one clean across a Parcel: the change in available memory in bytes, and
 * that change as a whole percent of total memory. writeToParcel and the Parcel constructor must
 * keep the same field order, long then int, or values are read back wrong.
 */
package com.dalvevan.clean.speed.highcleaner.device.ram;

import android.os.Parcel;
import android.os.Parcelable;

public class CleanResult implements Parcelable {
    public long memoryCleaned;
    public int acceleratedPercents;

    public CleanResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CleanResult(final long memoryCleaned, final int acceleratedPercents) {
        this.memoryCleaned = memoryCleaned;
        this.acceleratedPercents = acceleratedPercents;
    }

    protected CleanResult(final Parcel in) {
        memoryCleaned = in.readLong();
        acceleratedPercents = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(memoryCleaned);
        dest.writeInt(acceleratedPercents);
    }

    /**
     * Android finds this CREATOR field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CleanResult> CREATOR = new Parcelable.Creator<CleanResult>() {
        @Override
        public CleanResult createFromParcel(final Parcel source) {
            return new CleanResult(source);
        }

        @Override
        public CleanResult[] newArray(final int size) {
            return new CleanResult[size];
        }
    };

    @Override
    public String toString() {
        return "CleanResult{" +
                "memoryCleaned=" + memoryCleaned +
                ", acceleratedPercents=" + acceleratedPercents +
                '}';
    }
}
