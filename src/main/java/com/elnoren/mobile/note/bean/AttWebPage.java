/*
 * Holds a web page shared into a note: title, url, logo, a toolbar type, content text and a
 * show-content flag. It travels between screens as four strings and two ints.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.AttWebPageCreator;
import java.io.Serializable;

/**
 * AttWebPage bean, filled from the server JSON and passed between screens.
 */
public class AttWebPage implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttWebPage> CREATOR = new AttWebPageCreator();

    private String title;
    private String url;
    private String logo;
    /**
     * toolbarType and showContent are plain ints with no range checks here, so any value that is
     * set is parcelled as is.
     */
    private int toolbarType;
    private String content;
    private int showContent;

    public AttWebPage() {
    }

    /**
     * The order is title, url, logo, toolbarType, content, showContent, the same as writeToParcel.
     * content and showContent have setters but no getters here, so in this class they only pass
     * through the parcel.
     */
    public AttWebPage(Parcel in) {
        title = in.readString();
        url = in.readString();
        logo = in.readString();
        toolbarType = in.readInt();
        content = in.readString();
        showContent = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowContent(int showContent) {
        this.showContent = showContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(logo);
        dest.writeInt(toolbarType);
        dest.writeString(content);
        dest.writeInt(showContent);
    }

    public String getLogo() {
        return logo;
    }
}
