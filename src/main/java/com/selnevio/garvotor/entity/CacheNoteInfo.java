/*
 * A cached note row in the "cacheNoteInfo" table that can also be turned into JSON through
 * fastjson and written to a Parcel. The JSONField annotations on the noteId and userId accessors
 * map them to the lowercase keys "noteid" and "userid"; the other properties keep their default
 * names. The parceled form carries noteId, content, userId, username and statu, in that order.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.common.db.orm.annotation.DbColumn;
import app.core.common.db.orm.annotation.DbTable;
import app.model.creator.CacheNoteInfoCreator;
import com.alibaba.fastjson.annotation.JSONField;

@DbTable(name = "cacheNoteInfo")
public class CacheNoteInfo implements Parcelable {
    @DbColumn(name = "noteId")
    public String localNoteId;
    @DbColumn(name = "noteId")
    public String noteId;
    @DbColumn(name = "content")
    public String content;
    @DbColumn(name = "userId")
    public String userId;
    @DbColumn(name = "username")
    public String username;
    @DbColumn(name = "statu")
    public int statu;

    public CacheNoteInfo() {

    }

    public String getContent() {
        return content;
    }

    public String getLocalNoteId() {
        return localNoteId;
    }

    /**
     * The annotation is on both the getter and the setter, so writing and reading JSON use the
     * same "noteid" key.
     */
    @JSONField(name = "noteid")
    public String getNoteId() {
        return noteId;
    }

    public int getStatu() {
        return statu;
    }

    /**
     * Like noteId, this property is keyed "userid" in JSON in both directions.
     */
    @JSONField(name = "userid")
    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLocalNoteId(String localNoteId) {
        this.localNoteId = localNoteId;
    }

    @JSONField(name = "noteid")
    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    @JSONField(name = "userid")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // These five fields make up the whole parceled form; the Parcel constructor below must
        // read them back in the same order.
        parcel.writeString(noteId);
        parcel.writeString(content);
        parcel.writeString(userId);
        parcel.writeString(username);
        parcel.writeInt(statu);
    }

    /**
     * The reads must mirror the write order exactly; for example, reading statu before username
     * would shift every later value.
     */
    public CacheNoteInfo(Parcel in) {
        noteId = in.readString();
        content = in.readString();
        userId = in.readString();
        username = in.readString();
        statu = in.readInt();
    }

    /**
     * CREATOR is provided by CacheNoteInfoCreator.
     */
    public static final Creator<CacheNoteInfo> CREATOR = new CacheNoteInfoCreator();
}
