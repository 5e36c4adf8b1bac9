/*
 * Holds three int permission flags for a topic and carries them across Android Parcels, written
 * and read as delete, update, then topSet.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.TopicAuthCreator;

/**
 * TopicAuth bean: what the user may do with a topic (1 allows), filled from the server JSON.
 */
public class TopicAuth implements Parcelable {

    public static final Parcelable.Creator<TopicAuth> CREATOR = new TopicAuthCreator();

    private int delete;
    private int update;
    private int topSet;

    public TopicAuth() {
    }

    /**
     * Reads the three ints in the order writeToParcel wrote them. Parcel stores no field names, so
     * swapping any two lines would silently exchange the permissions.
     */
    public TopicAuth(Parcel in) {
        delete = in.readInt();
        update = in.readInt();
        topSet = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(delete);
        dest.writeInt(update);
        dest.writeInt(topSet);
    }
}
