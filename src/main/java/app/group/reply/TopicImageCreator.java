/*
 * Parcelable creator that restores a TopicImage through its Parcel constructor and makes
 * TopicImage arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicImage;

public final class TopicImageCreator implements Parcelable.Creator<TopicImage> {
    public TopicImageCreator() {
    }

    public TopicImage createFromParcel(Parcel in) {
        return new TopicImage(in);
    }

    public TopicImage[] newArray(int size) {
        return new TopicImage[size];
    }
}
