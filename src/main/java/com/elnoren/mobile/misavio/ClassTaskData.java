/*
 * Holds one server answer for a page of class courseware and passes it through a Parcel, with the
 * page nested as a DataBean that carries its own parcel code. The outer writeToParcel writes the
 * page with writeParcelable and the constructor reads it back with readParcelable, so a null page
 * survives the round trip as null.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.course.attach.ClassTaskDataBeanCreator;
import app.course.attach.ClassTaskDataCreator;

/**
 * A page of class courseware as the server gives it: the result, its messages and the page (data).
 */
public class ClassTaskData implements Parcelable {

    public static final Parcelable.Creator<ClassTaskData> CREATOR = new ClassTaskDataCreator();

    private int result;
    private String msg;
    private String errorMsg;
    private DataBean data;

    public ClassTaskData() {
    }

    public ClassTaskData(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        errorMsg = in.readString();
        // The DataBean class loader is passed so the nested class can be found when the parcel is
        // read in another component.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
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
     * One page: the entries and how many there are in all.
     */
    public static class DataBean implements Parcelable {

        public static final Parcelable.Creator<DataBean> CREATOR = new ClassTaskDataBeanCreator();

        private int totalCount;
        private List<ClassPPT> list;

        public DataBean() {
        }

        public DataBean(Parcel in) {
            totalCount = in.readInt();
            // createTypedArrayList gives back null when writeTypedList was given a null list, so
            // getList may return null after a round trip.
            list = in.createTypedArrayList(ClassPPT.CREATOR);
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<ClassPPT> getList() {
            return list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(totalCount);
            // The entries are written without their class name, so the reader must use
            // ClassPPT.CREATOR, as the constructor does.
            dest.writeTypedList(list);
        }
    }
}
