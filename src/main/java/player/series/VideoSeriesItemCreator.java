/*
 * Parcelable creator for VideoSeriesItem that rebuilds one instance from a Parcel and allocates
 * arrays of the requested length.
 */
package player.series;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.web.model.VideoSeriesItem;

public final class VideoSeriesItemCreator implements Parcelable.Creator<VideoSeriesItem> {

    public VideoSeriesItemCreator() {
    }

    @Override
    public VideoSeriesItem createFromParcel(Parcel in) {
        // Reading the fields is left entirely to the VideoSeriesItem Parcel constructor.
        return new VideoSeriesItem(in);
    }

    @Override
    public VideoSeriesItem[] newArray(int size) {
        return new VideoSeriesItem[size];
    }
}
