/*
 * Describes one cloud resource, either a file or a folder, built directly or from one JSON object
 * of a cloud list. It travels between screens as a Parcelable or through Serializable. The
 * original JSON is kept next to the parsed fields. selected is the only field that can change
 * after construction.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;
import app.model.creator.NetResourceCreator;
import java.io.Serializable;

/**
 * NetResource bean, filled from the server JSON and passed between screens.
 */
public class NetResource implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NetResource> CREATOR = new NetResourceCreator();

    private boolean folder;
    private String resId;
    private String resourceName;
    private boolean selected;
    private int resourceIcon;
    private String filePath;
    private String thumbnail;
    private String jsonStr;

    public NetResource() {
    }

    public NetResource(int resourceIcon, String resourceName, boolean folder, String resId, String filePath,
                       String thumbnail, String jsonStr) {
        this.resourceIcon = resourceIcon;
        this.resourceName = resourceName;
        this.folder = folder;
        this.resId = resId;
        this.filePath = filePath;
        this.thumbnail = thumbnail;
        this.jsonStr = jsonStr;
    }

    /** The resource as the cloud list gave it (its JSON), without an icon. */
    public static NetResource makeBean(String jsonStr) {
        com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        // folder is the inverse of isfile, and a missing isfile reads as false, so the result is
        // then a folder. For example, {"name":"a.pdf","isfile":true,"resid":"r1"} gives a file
        // named a.pdf with resId r1 and null filePath and thumbnail. filePath is taken from
        // preview, and the icon is -1.
        return new NetResource(-1, obj.getString("name"), !obj.getBooleanValue("isfile"), obj.getString("resid"),
                obj.getString("preview"), obj.getString("thumbnail"), jsonStr);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side alone
     * shifts every field after the change.
     */
    public NetResource(Parcel in) {
        folder = in.readByte() != 0;
        resId = in.readString();
        resourceName = in.readString();
        selected = in.readByte() != 0;
        resourceIcon = in.readInt();
        filePath = in.readString();
        thumbnail = in.readString();
        jsonStr = in.readString();
    }

    public boolean isFolder() {
        return folder;
    }

    public String getResId() {
        return resId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public int getResourceIcon() {
        return resourceIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as one byte, 1 or 0. selected is included, so a parcelled copy keeps its
        // tick.
        dest.writeByte((byte) (folder ? 1 : 0));
        dest.writeString(resId);
        dest.writeString(resourceName);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(resourceIcon);
        dest.writeString(filePath);
        dest.writeString(thumbnail);
        dest.writeString(jsonStr);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
