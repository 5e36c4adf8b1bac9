/*
 * Carries the topic behind an @-me message (title, content, creator name and images) across
 * Android Parcels. writeToParcel writes the three strings and then the image list, and the Parcel
 * constructor reads them back in that same order, so a field added to one must be added at the
 * same place in the other.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.Topic4AtMeCreator;
import java.util.List;

/**
 * The topic an @-me message points to.
 */
public class Topic4AtMe implements Parcelable {

    /**
     * Android rebuilds instances from a Parcel through this creator, which lives in a separate
     * class, so it has to stay in step with the reading order below.
     */
    public static final Parcelable.Creator<Topic4AtMe> CREATOR = new Topic4AtMeCreator();

    private String title;
    private String content;
    private String createrName;
    private List<TopicImage> content_imgs;

    public Topic4AtMe() {
    }

    public Topic4AtMe(Parcel in) {
        title = in.readString();
        content = in.readString();
        createrName = in.readString();
        // createTypedArrayList returns null when the writer stored a null list, so content_imgs
        // can be null after a round trip as well as before one.
        content_imgs = in.createTypedArrayList(TopicImage.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public List<TopicImage> getContent_imgs() {
        return content_imgs;
    }

    public void setContent_imgs(List<TopicImage> content_imgs) {
        this.content_imgs = content_imgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createrName);
        dest.writeTypedList(content_imgs);
    }
}
