/*
 * Holds a note header's data: creator puid and name, content, create time, read count, update
 * text, logo, reply count, unit, three permission flags and an opened state. Each field has a
 * getter and a setter with no checks, and parcelling walks all thirteen fields in one fixed order.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.parcel.NoteHeadInfoCreator;

import java.io.Serializable;

/**
 * 正文头部信息：创建者、时间、阅读数、回复数以及编辑/删除/阅读者权限，转成 json 交给正文页面
 */
public class NoteHeadInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NoteHeadInfo> CREATOR = new NoteHeadInfoCreator();

    private String puid;
    private String content;
    private String createName;
    /**
     * A string, not a timestamp, so whatever text is set is kept and parcelled without parsing.
     */
    private String createTime;
    /**
     * readCount is a String while replyCount is an int, so they go through readString and readInt
     * respectively. Changing either type means changing both parcel methods.
     */
    private String readCount;
    private String updateText;
    private String logo;
    private int replyCount;
    private String unit;
    /**
     * hasEdit, hasReader and hasDelete are ints, not booleans. This class gives their values no
     * meaning and passes them through unchanged.
     */
    private int hasEdit;
    private int hasReader;
    private int hasDelete;
    private int openedState;

    public NoteHeadInfo() {
    }

    /**
     * The order is seven strings, replyCount, unit, then four ints, mirroring writeToParcel. A
     * slip is easy because the types alternate: if unit were read before replyCount, the reads
     * would fall out of step and every later flag would be wrong.
     */
    public NoteHeadInfo(Parcel in) {
        puid = in.readString();
        content = in.readString();
        createName = in.readString();
        createTime = in.readString();
        readCount = in.readString();
        updateText = in.readString();
        logo = in.readString();
        replyCount = in.readInt();
        unit = in.readString();
        hasEdit = in.readInt();
        hasReader = in.readInt();
        hasDelete = in.readInt();
        openedState = in.readInt();
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getHasEdit() {
        return hasEdit;
    }

    public void setHasEdit(int hasEdit) {
        this.hasEdit = hasEdit;
    }

    public int getHasReader() {
        return hasReader;
    }

    public void setHasReader(int hasReader) {
        this.hasReader = hasReader;
    }

    public int getHasDelete() {
        return hasDelete;
    }

    public void setHasDelete(int hasDelete) {
        this.hasDelete = hasDelete;
    }

    public int getOpenedState() {
        return openedState;
    }

    public void setOpenedState(int openedState) {
        this.openedState = openedState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Change this together with the Parcel constructor. A field added at the same position in both
     * keeps them aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puid);
        dest.writeString(content);
        dest.writeString(createName);
        dest.writeString(createTime);
        dest.writeString(readCount);
        dest.writeString(updateText);
        dest.writeString(logo);
        dest.writeInt(replyCount);
        dest.writeString(unit);
        dest.writeInt(hasEdit);
        dest.writeInt(hasReader);
        dest.writeInt(hasDelete);
        dest.writeInt(openedState);
    }
}
