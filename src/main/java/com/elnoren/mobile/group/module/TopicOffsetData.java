/*
 * Holds one offset-paged page of topics: the items, the paging values and extras such as circle,
 * folder_list, userAuth and segWords. It can be passed through a Parcel. Unlike the member
 * classes, writeToParcel stores every field, including the list, and the Parcel constructor reads
 * them back in the same order. Each field type uses its own Parcel pair: a generic list,
 * Serializable, a typed list, a Parcelable and a string list.
 */
package com.elnoren.mobile.group.module;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.attach.TopicOffsetDataCreator;

import com.elnoren.mobile.group.GroupPraise;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.UserAuth;

import java.util.ArrayList;
import java.util.List;

public class TopicOffsetData<T> implements Parcelable {

    /**
     * The creator from TopicOffsetDataCreator is what Android uses to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<TopicOffsetData> CREATOR = new TopicOffsetDataCreator();

    public int allCount;
    /**
     * A string offset value, kept alongside lastPage and pageSize.
     */
    public String lastValue;
    public int pageSize;
    public int lastPage;
    public long update_time;
    public GroupPraise circle;
    public List<T> list;
    public List<TopicFolder> folder_list;
    public UserAuth userAuth;
    public List<String> segWords;

    public TopicOffsetData() {
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public GroupPraise getCircle() {
        return circle;
    }

    public void setCircle(GroupPraise circle) {
        this.circle = circle;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<TopicFolder> getFolder_list() {
        return folder_list;
    }

    public void setFolder_list(List<TopicFolder> folder_list) {
        this.folder_list = folder_list;
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    public List<String> getSegWords() {
        return segWords;
    }

    public void setSegWords(List<String> segWords) {
        this.segWords = segWords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, and the constructor reads it first; the ten writes and reads must
        // stay in the same order.
        dest.writeList(this.list);
        dest.writeInt(this.allCount);
        dest.writeString(this.lastValue);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.lastPage);
        dest.writeLong(this.update_time);
        // Written with Java serialization, so GroupPraise must be Serializable; the constructor
        // casts the result back.
        dest.writeSerializable(this.circle);
        // Written as a typed list that is read back with TopicFolder.CREATOR; a null list is
        // written as a marker and comes back as null.
        dest.writeTypedList(this.folder_list);
        // Uses the flags passed in and is read back with UserAuth's class loader.
        dest.writeParcelable(this.userAuth, flags);
        dest.writeStringList(this.segWords);
    }

    public TopicOffsetData(Parcel in) {
        // The list is never null after unparcelling, so callers can add to it without a null check.
        this.list = new ArrayList<T>();
        // Elements are loaded with this class's loader. If the list was null when written, nothing
        // is added and it comes back empty.
        in.readList(this.list, TopicOffsetData.class.getClassLoader());
        this.allCount = in.readInt();
        this.lastValue = in.readString();
        this.pageSize = in.readInt();
        this.lastPage = in.readInt();
        this.update_time = in.readLong();
        this.circle = (GroupPraise) in.readSerializable();
        this.folder_list = in.createTypedArrayList(TopicFolder.CREATOR);
        this.userAuth = in.readParcelable(UserAuth.class.getClassLoader());
        // A null segWords list written on the other side comes back as null, not empty.
        this.segWords = in.createStringArrayList();
    }

}
