/*
 * Carries one temperature reading, in degrees, between Android components by writing it to a
 * Parcel as a single int; the Parcel constructor and CREATOR rebuild it on the receiving side.
 */
package com.dalvevan.clean.speed.highcleaner.device.temperature;

import android.os.Parcel;
import android.os.Parcelable;

public class CoolResult implements Parcelable {

    public int degrees;

    public CoolResult(int degrees) {
        this.degrees = degrees;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so any added field must change
     * both methods together.
     */
    protected CoolResult(Parcel in) {
        degrees = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(degrees);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoolResult> CREATOR = new Creator<CoolResult>() {
        @Override
        public CoolResult createFromParcel(Parcel in) {
            return new CoolResult(in);
        }

        @Override
        public CoolResult[] newArray(int size) {
            return new CoolResult[size];
        }
    };
}
