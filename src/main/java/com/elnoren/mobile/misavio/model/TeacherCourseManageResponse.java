/*
 * Models the reply for the teacher's course management page in two layers: an envelope with a
 * result code, a message and a nested DataBean that holds the course id, name and image url. Both
 * layers implement Parcelable and Serializable, so either mechanism can carry them. On the
 * Parcelable side each constructor reads fields in exactly the order its writeToParcel writes
 * them.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.TeacherCourseManageDataCreator;
import app.teaching.model.TeacherCourseManageResponseCreator;
import java.io.Serializable;

/**
 * Server reply for the teacher's course management page: result 1 on success, with the course
 * data.
 */
public class TeacherCourseManageResponse implements Parcelable, Serializable {

    /**
     * Pinned so Java serialization uses this id instead of one computed from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<TeacherCourseManageResponse> CREATOR = new TeacherCourseManageResponseCreator();

    private int result;
    private String msg;
    private DataBean data;

    public TeacherCourseManageResponse() {
    }

    /**
     * Read order: int result, string msg, then the nested DataBean. It must stay in step with
     * writeToParcel.
     */
    public TeacherCourseManageResponse(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        // DataBean's class loader is passed so the nested object can be rebuilt. A null data
        // written by writeParcelable comes back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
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
        dest.writeParcelable(data, flags);
    }

    /** The managed course. */
    public static class DataBean implements Parcelable, Serializable {

        private static final long serialVersionUID = 1L;

        public static final Parcelable.Creator<DataBean> CREATOR = new TeacherCourseManageDataCreator();

        private String courseid;
        private String name;
        private String imageurl;

        public DataBean() {
        }

        /**
         * Three strings in write order: courseid, name, imageurl. Any of them may be null.
         */
        public DataBean(Parcel in) {
            courseid = in.readString();
            name = in.readString();
            imageurl = in.readString();
        }

        public String getCourseid() {
            return courseid;
        }

        public String getName() {
            return name;
        }

        public String getImageurl() {
            return imageurl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(courseid);
            dest.writeString(name);
            dest.writeString(imageurl);
        }
    }
}
