/*
 * Parcelable description of a page's bottom tool, with setters for building one; it is parceled as
 * title, logo, then camera.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import app.readsubject.ToolInfoCreator;

/**
 * What a web page's bottom tool shows and does: its title, its logo (an image URL or a drawable
 * name) and, for the image and camera tools, the camera mode to open.
 */
public class ToolInfo implements Parcelable {

    public static final Parcelable.Creator<ToolInfo> CREATOR = new ToolInfoCreator();

    private String title;
    private String logo;
    /**
     * 0 when never set, which is also what the no-arg constructor leaves.
     */
    private int camera;

    public ToolInfo() {
    }

    /**
     * Reads title, logo and camera in the order writeToParcel writes them.
     */
    public ToolInfo(Parcel in) {
        title = in.readString();
        logo = in.readString();
        camera = in.readInt();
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

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(logo);
        dest.writeInt(camera);
    }
}
