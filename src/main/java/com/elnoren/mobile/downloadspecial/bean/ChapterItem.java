/*
 * Holds the parsed chapter-tree response and carries it through a Parcel. writeToParcel and the
 * Parcel constructor handle the same four fields in the same order. The nested DataBean carries
 * the chapter list as a typed list of ChildrenBean, so the whole tree travels in one parcel.
 */
package com.elnoren.mobile.downloadspecial.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import download.special.chapter.creator.ChapterItemCreator;
import download.special.chapter.creator.DataBeanCreator;

/**
 * The server's answer with a subject's chapter tree: the result flag (1 success), its messages
 * and the chapters of the first level.
 */
public class ChapterItem implements Parcelable {

    /**
     * Android looks up this public static CREATOR to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<ChapterItem> CREATOR = new ChapterItemCreator();

    public int result;
    public String msg;
    public String errorMsg;
    public DataBean data;

    public ChapterItem() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: result, msg, errorMsg, then data. Changing
     * one side without the other shifts every later field.
     */
    public ChapterItem(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        errorMsg = in.readString();
        // DataBean's class loader is passed so the nested parcelable's class can be found; a null
        // data written by writeParcelable reads back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeString(errorMsg);
        dest.writeParcelable(data, flags);
    }

    /**
     * The chapters of the first level, each with its children.
     */
    public static class DataBean implements Parcelable {

        public static final Parcelable.Creator<DataBean> CREATOR = new DataBeanCreator();

        public ArrayList<ChildrenBean> list;

        public DataBean() {
        }

        public DataBean(Parcel in) {
            // Pairs with writeTypedList: a null list is written as a count of -1 and read back as
            // null, and an empty list stays empty.
            list = in.createTypedArrayList(ChildrenBean.CREATOR);
        }

        public ArrayList<ChildrenBean> getList() {
            return list;
        }

        public void setList(ArrayList<ChildrenBean> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(list);
        }
    }
}
