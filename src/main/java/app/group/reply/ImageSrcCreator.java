/*
 * Parcelable creator that restores an ImageSrc through its Parcel constructor and makes ImageSrc
 * arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.ImageSrc;

public final class ImageSrcCreator implements Parcelable.Creator<ImageSrc> {
    public ImageSrcCreator() {
    }

    public ImageSrc createFromParcel(Parcel in) {
        return new ImageSrc(in);
    }

    public ImageSrc[] newArray(int size) {
        return new ImageSrc[size];
    }
}
