/*
 * A Parcelable and Serializable record of a note entry: an image list, title, summary, creator
 * name and id, share URL and cid. summary, cid and createrId have setters but no getters in this
 * class, yet they still travel through the parcel with the other fields.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;
import app.resource.ui.ResNoteCreator;
import java.io.Serializable;
import java.util.List;

/**
 * ResNote bean, filled from the server JSON and passed between screens.
 */
public class ResNote implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ResNote> CREATOR = new ResNoteCreator();

    private List<String> imgs;
    private String title;
    private String summary;
    private String createrName;
    private String shareUrl;
    private String cid;
    private String createrId;

    public ResNote() {
    }

    public ResNote(Parcel in) {
        // The image list goes through readValue, which returns a list, or null when null was
        // written. The cast to List<String> is unchecked, so a list holding other types would only
        // fail when an element is used.
        imgs = (List<String>) in.readValue(getClass().getClassLoader());
        title = in.readString();
        summary = in.readString();
        createrName = in.readString();
        shareUrl = in.readString();
        cid = in.readString();
        createrId = in.readString();
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue pairs with readValue in the constructor and also records null, so a note
        // without images comes back with imgs null, not an empty list.
        dest.writeValue(imgs);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(createrName);
        dest.writeString(shareUrl);
        dest.writeString(cid);
        dest.writeString(createrId);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
