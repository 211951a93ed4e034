/*
 * Parcelable that carries no data. writeToParcel writes nothing and the constructor reads nothing,
 * so a round trip gives an empty instance.
 */
package com.lornenex.viewbug.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class SpannableWp implements Parcelable {


    public SpannableWp(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Parcel reading looks up this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<SpannableWp> CREATOR = new Creator<SpannableWp>() {
        @Override
        public SpannableWp createFromParcel(Parcel in) {
            return new SpannableWp(in);
        }

        @Override
        public SpannableWp[] newArray(int size) {
            return new SpannableWp[size];
        }
    };


}
