/*
 * A Parcelable and Serializable record of a topic entry: images, title, summary, creator, share
 * URL, bbsid, circle id and name, creator id and id. Most of the id fields and summary can be set
 * but not read in this class, yet every field is carried through the parcel.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;
import app.resource.ui.ResTopicCreator;
import java.io.Serializable;
import java.util.List;

/**
 * ResTopic bean, filled from the server JSON and passed between screens.
 */
public class ResTopic implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ResTopic> CREATOR = new ResTopicCreator();

    private List<String> imgs;
    private String title;
    private String summary;
    private String createrName;
    private String shareUrl;
    private String bbsid;
    private String circleId;
    private String circleName;
    private String createrId;
    /**
     * A string separate from bbsid and circleId; it can be set but has no getter here.
     */
    private String id;

    public ResTopic() {
    }

    public ResTopic(Parcel in) {
        // Reads back the image list written by writeValue, null included, with an unchecked cast
        // to List<String>. The nine strings after it follow writeToParcel's order.
        imgs = (List<String>) in.readValue(getClass().getClassLoader());
        title = in.readString();
        summary = in.readString();
        createrName = in.readString();
        shareUrl = in.readString();
        bbsid = in.readString();
        circleId = in.readString();
        circleName = in.readString();
        createrId = in.readString();
        id = in.readString();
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
        // Order and kinds must match the Parcel constructor: one value for imgs, then nine strings
        // from title to id. A field inserted between two others on one side only shifts all later
        // reads.
        dest.writeValue(imgs);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(createrName);
        dest.writeString(shareUrl);
        dest.writeString(bbsid);
        dest.writeString(circleId);
        dest.writeString(circleName);
        dest.writeString(createrId);
        dest.writeString(id);
    }

    public void setBbsid(String bbsid) {
        this.bbsid = bbsid;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
