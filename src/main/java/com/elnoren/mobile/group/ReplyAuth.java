/*
 * Holds four int permission values for a reply (delete, update, top setting, add) and passes as a
 * Parcelable or Serializable; the class stores the numbers as given and gives them no meaning of
 * its own.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.ReplyAuthCreator;
import java.io.Serializable;

/**
 * ReplyAuth bean, filled from the server JSON and passed between screens.
 */
public class ReplyAuth implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReplyAuth> CREATOR = new ReplyAuthCreator();

    private int delete;
    private int update;
    private int topSet;
    private int add;

    public ReplyAuth() {
    }

    /**
     * Reads delete, update, topSet, add in writeToParcel's order.
     */
    public ReplyAuth(Parcel in) {
        delete = in.readInt();
        update = in.readInt();
        topSet = in.readInt();
        add = in.readInt();
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public int getTopSet() {
        return topSet;
    }

    public void setTopSet(int topSet) {
        this.topSet = topSet;
    }

    /**
     * add has a setter but no getter here; it still travels in the parcel.
     */
    public void setAdd(int add) {
        this.add = add;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(delete);
        dest.writeInt(update);
        dest.writeInt(topSet);
        dest.writeInt(add);
    }
}
