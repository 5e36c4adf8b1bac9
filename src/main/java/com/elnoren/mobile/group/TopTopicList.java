/*
 * Carries the pinned topics and a UserAuth through a Parcel. writeToParcel writes the list with
 * writeList and then userAuth, and the Parcel constructor reads them back in that same order. Both
 * the list and userAuth have getters, but only the list has a setter.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.TopTopicListCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics pinned at the top of a group's list, with the user's rights on them (userAuth).
 */
public class TopTopicList<T extends Parcelable> implements Parcelable {

    /**
     * Declared with the raw TopTopicList type because a static field cannot refer to the class's
     * type parameter T.
     */
    public static final Creator<TopTopicList> CREATOR = new TopTopicListCreator();

    private List<T> list;
    private UserAuth userAuth;

    public TopTopicList() {
    }

    public TopTopicList(Parcel in) {
        this.list = new ArrayList<>();
        // Fills a fresh ArrayList and resolves each element's class with TopTopicList's class
        // loader.
        in.readList(this.list, getClass().getClassLoader());
        this.userAuth = in.readParcelable(UserAuth.class.getClassLoader());
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(list);
        dest.writeParcelable(userAuth, flags);
    }
}
