/*
 * Holds the form for a notebook share and passes it between screens as a Parcelable. writeToParcel
 * flattens its five fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. Unlike the group form, it has no file urls and no remind flag.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.common.ImageItem;
import java.util.List;

import app.chat.forward.FormParams4NotebookCreator;

/**
 * The form that shares a source into notebooks: the text, the pictures, the source and the
 * notebooks it goes to.
 */
public class FormParams4Notebook implements Parcelable {

    public static final Parcelable.Creator<FormParams4Notebook> CREATOR = new FormParams4NotebookCreator();

    private String title;
    private String content;
    private List<ImageItem> images;
    private SourceInfo sourceInfo;
    private DestinationInfo4NoteBook destinationInfo;

    public FormParams4Notebook() {
    }

    /**
     * The read order must mirror writeToParcel field for field, or every value after a mismatch is
     * misread.
     */
    public FormParams4Notebook(Parcel in) {
        title = in.readString();
        content = in.readString();
        images = in.createTypedArrayList(ImageItem.CREATOR);
        sourceInfo = in.readParcelable(SourceInfo.class.getClassLoader());
        // Each nested Parcelable is read with its own class's loader so the framework can find
        // that class's CREATOR.
        destinationInfo = in.readParcelable(DestinationInfo4NoteBook.class.getClassLoader());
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

    public DestinationInfo4NoteBook getDestinationInfo() {
        return destinationInfo;
    }

    public void setDestinationInfo(DestinationInfo4NoteBook destinationInfo) {
        this.destinationInfo = destinationInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The images go as a typed list, and the source and destination go as nested Parcelables
        // written with the caller's flags.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeTypedList(images);
        dest.writeParcelable(sourceInfo, flags);
        dest.writeParcelable(destinationInfo, flags);
    }
}
