/*
 * Carries a class theme's id, name, picture url and colour string between components as a
 * Parcelable.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import chat.info.ClassThemeCreator;

/**
 * A class's theme: its id, name and the picture and colour it is shown with.
 */
public class ClassTheme implements Parcelable {

    public static final Parcelable.Creator<ClassTheme> CREATOR = new ClassThemeCreator();

    private String id;
    private String name;
    private String imageUrl;
    /**
     * Kept as a string; nothing in this class parses it into a colour value.
     */
    private String color;

    public ClassTheme() {
    }

    /**
     * Reads id, name, image url and colour in the order writeToParcel writes them. Since all four
     * are strings, a reorder would not fail but would silently swap values.
     */
    public ClassTheme(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        color = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(color);
    }
}
