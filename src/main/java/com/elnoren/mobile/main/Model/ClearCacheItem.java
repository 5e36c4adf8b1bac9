/*
 * Forms a tree of cache entries in which each node carries its own fields and a list of child
 * nodes, and parceling recurses through the children. writeToParcel and the Parcel constructor
 * keep the same order: three strings, a long, two ints, then the child list.
 */
package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import parcel.ClearCacheItemCreator;

/**
 * One entry of the clear-cache screen: a cached course video, subject or shelf book (or a group
 * of them in childItem), with its id, name, path, size in bytes and type. otherSet carries the
 * book source of a shelf book.
 */
public class ClearCacheItem implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ClearCacheItem> CREATOR = new ClearCacheItemCreator();

    private String itemId;
    private String itemName;
    private String itemPath;
    private long itemSize;
    private int itemType;
    private int otherSet;
    /**
     * Starts empty, so a new item has no children; setChildItem can replace the list, including
     * with null.
     */
    private List<ClearCacheItem> childItem = new ArrayList<>();

    public ClearCacheItem() {
    }

    public ClearCacheItem(Parcel in) {
        itemId = in.readString();
        itemName = in.readString();
        itemPath = in.readString();
        itemSize = in.readLong();
        itemType = in.readInt();
        otherSet = in.readInt();
        // createTypedArrayList uses CREATOR for each child, which recurses down the tree. A list
        // written as null reads back as null, not as an empty list.
        childItem = in.createTypedArrayList(CREATOR);
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public long getItemSize() {
        return itemSize;
    }

    public void setItemSize(long itemSize) {
        this.itemSize = itemSize;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getOtherSet() {
        return otherSet;
    }

    public void setOtherSet(int otherSet) {
        this.otherSet = otherSet;
    }

    public List<ClearCacheItem> getChildItem() {
        return childItem;
    }

    public void setChildItem(List<ClearCacheItem> childItem) {
        this.childItem = childItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(itemName);
        dest.writeString(itemPath);
        dest.writeLong(itemSize);
        dest.writeInt(itemType);
        dest.writeInt(otherSet);
        // writeTypedList writes every child in turn with its own children, so the write goes as
        // deep as the tree.
        dest.writeTypedList(childItem);
    }
}
