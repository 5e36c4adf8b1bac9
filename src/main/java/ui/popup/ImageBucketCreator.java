/*
 * Parcelable creator that rebuilds an ImageBucket through its Parcel constructor and allocates
 * typed arrays when unparceling.
 */
package ui.popup;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.common.ImageBucket;

public final class ImageBucketCreator implements Parcelable.Creator<ImageBucket> {

    @Override
    public ImageBucket createFromParcel(Parcel source) {
        return new ImageBucket(source);
    }

    @Override
    public ImageBucket[] newArray(int size) {
        return new ImageBucket[size];
    }
}
