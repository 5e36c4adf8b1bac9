/*
 * Holds a course test attachment as a Parcelable: three strings (title, logo, url) followed by one
 * int (toolbarType). The Parcel constructor reads exactly what writeToParcel writes, in the same
 * order, and CREATOR hands reading to a separate creator class.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.AttCourseCeyanCreator;

/**
 * A course test (ceyan) attachment: its title, logo, the address it opens and the toolbar the web screen shows.
 */
public class AttCourseCeyan implements Parcelable {

    public static final Parcelable.Creator<AttCourseCeyan> CREATOR = new AttCourseCeyanCreator();

    private String title;
    private String logo;
    private String url;
    /**
     * Defaults to 0 when the attachment did not set it.
     */
    private int toolbarType;

    public AttCourseCeyan() {
    }

    /**
     * Keep this read sequence in step with writeToParcel; the three strings can be swapped
     * silently, while moving the int would shift every later read.
     */
    public AttCourseCeyan(Parcel in) {
        title = in.readString();
        logo = in.readString();
        url = in.readString();
        toolbarType = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(logo);
        dest.writeString(url);
        dest.writeInt(toolbarType);
    }
}
