/*
 * Carries one chapter node, with its children nested recursively, through a Parcel. The
 * constructor reads the same ten fields in the order writeToParcel writes them. The children list
 * is rebuilt through this class's own CREATOR, so a whole subtree is written and read depth-first.
 */
package com.elnoren.mobile.downloadspecial.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import download.special.chapter.creator.ChildrenBeanCreator;

/**
 * One chapter of a subject's chapter tree: its id, name, label (its place in the tree, as
 * "1.2"), level, page and download urls, whether it is already downloaded, and its children.
 * The chapter list marks the first level as titles and numbers every chapter by its place in the
 * flattened list.
 */
public class ChildrenBean implements Parcelable {

    public static final Parcelable.Creator<ChildrenBean> CREATOR = new ChildrenBeanCreator();

    public int id;
    public String name;
    public String label;
    public int layer;
    public String chapterUrl;
    public String downUrl;
    public boolean isDownload;
    /**
     * May be null; null and empty lists each survive parceling as they were.
     */
    public ArrayList<ChildrenBean> children;
    public boolean isTitle;
    public int position;

    public ChildrenBean() {
    }

    public ChildrenBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        label = in.readString();
        layer = in.readInt();
        chapterUrl = in.readString();
        downUrl = in.readString();
        // Booleans travel as bytes: 1 for true, 0 for false, and any non-zero byte reads back as
        // true.
        isDownload = in.readByte() != 0;
        // Each child's fields, and its own children, are read here in full, so this node's isTitle
        // and position come after the whole subtree. E.g. a node with two leaf children holds a
        // count and both children's ten fields between its isDownload and isTitle.
        children = in.createTypedArrayList(CREATOR);
        isTitle = in.readByte() != 0;
        position = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public ArrayList<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildrenBean> children) {
        this.children = children;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeInt(layer);
        dest.writeString(chapterUrl);
        dest.writeString(downUrl);
        dest.writeByte((byte) (isDownload ? 1 : 0));
        // Written after isDownload and before isTitle to match the constructor; a null list is
        // written as a count of -1.
        dest.writeTypedList(children);
        dest.writeByte((byte) (isTitle ? 1 : 0));
        dest.writeInt(position);
    }
}
