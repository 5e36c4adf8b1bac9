/*
 * Extends the parent topic with the circle it was posted in and its flower data, and carries all
 * of it across Android Parcels. The parent's fields always come first in the parcel. Then come
 * circleId, circleName and flowerData, in the one order that writeToParcel and the Parcel
 * constructor share.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import com.elnoren.mobile.resource.flower.FriendFlowerData;

import app.group.reply.Topic4NewestCreator;

/**
 * A topic as the newest-topics (dynamic) list gives it, with its circle and its counts.
 */
public class Topic4Newest extends Topic implements Parcelable {

    public static final Parcelable.Creator<Topic4Newest> CREATOR = new Topic4NewestCreator();

    private int circleId;
    private String circleName;
    private FriendFlowerData flowerData;

    public Topic4Newest() {
    }

    public Topic4Newest(Parcel in) {
        // Must run first, because writeToParcel lets the parent write before the three fields
        // here. Reading them any earlier would shift every value.
        super(in);
        circleId = in.readInt();
        circleName = in.readString();
        // readParcelable returns null when a null flowerData was written, so the field may be null
        // after unparcelling.
        flowerData = in.readParcelable(FriendFlowerData.class.getClassLoader());
    }

    public int getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setFlowerData(FriendFlowerData flowerData) {
        this.flowerData = flowerData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(circleId);
        dest.writeString(circleName);
        dest.writeParcelable(flowerData, flags);
    }
}
