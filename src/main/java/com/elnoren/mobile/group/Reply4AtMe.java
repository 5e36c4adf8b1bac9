/*
 * Holds a reply's text, author name and attached images, passed between components as a Parcelable
 * with an inline creator; the image list travels as a typed list of TopicImage parcelables.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The reply an @-me message points to.
 */
public class Reply4AtMe implements Parcelable {

    public static final Parcelable.Creator<Reply4AtMe> CREATOR = new Parcelable.Creator<Reply4AtMe>() {
        @Override
        public Reply4AtMe createFromParcel(Parcel source) {
            return new Reply4AtMe(source);
        }

        @Override
        public Reply4AtMe[] newArray(int size) {
            return new Reply4AtMe[size];
        }
    };

    private String content;
    private String creater_name;
    private List<TopicImage> img_data;

    public Reply4AtMe() {
    }

    /**
     * Field order content, creater_name, img_data must match writeToParcel.
     */
    public Reply4AtMe(Parcel in) {
        content = in.readString();
        creater_name = in.readString();
        // createTypedArrayList with TopicImage.CREATOR mirrors writeTypedList; a null list is
        // written as length -1 and comes back null, not empty.
        img_data = in.createTypedArrayList(TopicImage.CREATOR);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreater_name() {
        return creater_name;
    }

    public void setCreater_name(String creater_name) {
        this.creater_name = creater_name;
    }

    public List<TopicImage> getImg_data() {
        return img_data;
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setImg_data(List<TopicImage> img_data) {
        this.img_data = img_data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(creater_name);
        dest.writeTypedList(img_data);
    }
}
