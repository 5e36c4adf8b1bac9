/*
 * Holds the form for a group topic and moves it between screens as a Parcelable. Setters fill it,
 * writeToParcel flattens the seven fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. Nothing is checked or copied, so every getter returns the stored
 * reference.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.common.ImageItem;
import java.util.List;

import app.chat.forward.FormParams4GroupCreator;

/**
 * The form that forwards a source into groups as a topic: the text, the uploaded files' urls, the
 * pictures, the source, the groups it goes to and whether members are reminded (1) or not (0).
 */
public class FormParams4Group implements Parcelable {

    /**
     * Android requires a public static CREATOR on every Parcelable, and unparcelling this type
     * goes through this instance.
     */
    public static final Parcelable.Creator<FormParams4Group> CREATOR = new FormParams4GroupCreator();

    private String title;
    private String content;
    private String files_url;
    private List<ImageItem> images;
    private SourceInfo sourceInfo;
    private DestinationInfo4Group destinationInfo;
    private int remind;

    public FormParams4Group() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every value after it.
     */
    public FormParams4Group(Parcel in) {
        title = in.readString();
        content = in.readString();
        files_url = in.readString();
        // createTypedArrayList pairs with writeTypedList below and builds a new list, or gives
        // null when a null list was written.
        images = in.createTypedArrayList(ImageItem.CREATOR);
        sourceInfo = in.readParcelable(SourceInfo.class.getClassLoader());
        destinationInfo = in.readParcelable(DestinationInfo4Group.class.getClassLoader());
        remind = in.readInt();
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

    public String getFiles_url() {
        return files_url;
    }

    public void setFiles_url(String files_url) {
        this.files_url = files_url;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public DestinationInfo4Group getDestinationInfo() {
        return destinationInfo;
    }

    public void setDestinationInfo(DestinationInfo4Group destinationInfo) {
        this.destinationInfo = destinationInfo;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(files_url);
        dest.writeTypedList(images);
        dest.writeParcelable(sourceInfo, flags);
        dest.writeParcelable(destinationInfo, flags);
        dest.writeInt(remind);
    }
}
