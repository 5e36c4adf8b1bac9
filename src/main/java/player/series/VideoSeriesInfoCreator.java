/*
 * Parcelable creator for VideoSeriesInfo that rebuilds one instance from a Parcel and allocates
 * arrays of the requested length.
 */
package player.series;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.web.model.VideoSeriesInfo;

public final class VideoSeriesInfoCreator implements Parcelable.Creator<VideoSeriesInfo> {

    public VideoSeriesInfoCreator() {
    }

    @Override
    public VideoSeriesInfo createFromParcel(Parcel in) {
        // Reading the fields is left entirely to the VideoSeriesInfo Parcel constructor.
        return new VideoSeriesInfo(in);
    }

    @Override
    public VideoSeriesInfo[] newArray(int size) {
        return new VideoSeriesInfo[size];
    }
}
