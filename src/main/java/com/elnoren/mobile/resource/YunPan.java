/*
 * Parcelable and Serializable holder of eight string fields with getters only. The Parcel form is
 * those strings in a fixed order, and Java serialization covers the same fields under the fixed
 * serialVersionUID.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;
import app.resource.ui.YunPanCreator;
import java.io.Serializable;

/**
 * YunPan bean, filled from the server JSON and passed between screens.
 */
public class YunPan implements Parcelable, Serializable {

    /**
     * Fixed so that serialized instances stay readable while the field set is compatible; changing
     * it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<YunPan> CREATOR = new YunPanCreator();

    private String icon;
    private String name;
    private String id;
    private String author;
    private String thumbnail;
    private String resid;
    private String objectId;
    private String suffix;

    public YunPan() {
    }

    /**
     * Reads icon, name, id, author, thumbnail, resid, objectId, suffix, and writeToParcel must
     * keep exactly this order. All eight are strings, so a shift would not fail but would put
     * values into the wrong fields.
     */
    public YunPan(Parcel in) {
        icon = in.readString();
        name = in.readString();
        id = in.readString();
        author = in.readString();
        thumbnail = in.readString();
        resid = in.readString();
        objectId = in.readString();
        suffix = in.readString();
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getResid() {
        return resid;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(author);
        dest.writeString(thumbnail);
        dest.writeString(resid);
        dest.writeString(objectId);
        dest.writeString(suffix);
    }
}
