package com.elnoren.mobile.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;
import app.dalnetia.ThirdCloudDataCreator;
import java.io.Serializable;

/**
 * ThirdCloudData bean, filled from the server JSON and passed between screens.
 */
public class ThirdCloudData implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ThirdCloudData> CREATOR = new ThirdCloudDataCreator();

    /**
     * Holds a string html plus numeric size, duration, width and height, sent between components
     * by Java serialization or as a Parcel. Only duration can be replaced after construction. The
     * Parcel format mixes types: string, int, long, int, int.
     */
    private String html;
    private int size;
    private long duration;
    private int width;
    private int height;

    public ThirdCloudData() {
    }

    /**
     * The reads must follow writeToParcel exactly; because the types differ, reading a long where
     * an int was written would misalign every later field rather than just swap two values.
     */
    public ThirdCloudData(Parcel in) {
        html = in.readString();
        size = in.readInt();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    public String getHtml() {
        return html;
    }

    public int getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(html);
        dest.writeInt(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
