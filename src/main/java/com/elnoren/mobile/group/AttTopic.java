/*
 * Holds a topic reference and passes it either as a Parcelable or by Java serialization. The
 * fields are a share address, its AttGroup, a numeric id, an image list, content, title, creator
 * ids and name, and uuid. It offers only getters, so in this class values arrive only through the
 * Parcel constructor. The nested group and the image list go through writeValue/readValue, and the
 * rest through typed write and read calls, all in one fixed order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.AttTopicCreator;
import java.io.Serializable;
import java.util.List;

/**
 * AttTopic bean, filled from the server JSON and passed between screens.
 */
public class AttTopic implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttTopic> CREATOR = new AttTopicCreator();

    private String shareUrl;
    private AttGroup att_group;
    private long id;
    private List<String> images;
    private String content;
    private String title;
    private String creatorId;
    private String creatorName;
    private String uuid;
    private String creatorPId;

    public AttTopic() {
    }

    public AttTopic(Parcel in) {
        shareUrl = in.readString();
        // readValue uses this class's loader to resolve AttGroup, and a null att_group written by
        // writeToParcel comes back as null.
        att_group = (AttGroup) in.readValue(getClass().getClassLoader());
        id = in.readLong();
        // This cast is unchecked: readValue yields a new ArrayList here, and element types are not
        // verified.
        images = (List<String>) in.readValue(getClass().getClassLoader());
        content = in.readString();
        title = in.readString();
        creatorId = in.readString();
        creatorName = in.readString();
        uuid = in.readString();
        creatorPId = in.readString();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public AttGroup getAtt_group() {
        return att_group;
    }

    public long getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCreatorPId() {
        return creatorPId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareUrl);
        // Because AttGroup is Parcelable, writeValue stores it through AttGroup's own
        // writeToParcel after a type tag, rather than by Java serialization.
        dest.writeValue(att_group);
        // id is the only long and is written between two writeValue calls, so the constructor must
        // read it with readLong at the same point.
        dest.writeLong(id);
        dest.writeValue(images);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(creatorId);
        dest.writeString(creatorName);
        dest.writeString(uuid);
        dest.writeString(creatorPId);
    }
}
