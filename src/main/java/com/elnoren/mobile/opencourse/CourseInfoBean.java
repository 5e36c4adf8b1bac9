/*
 * Models a forwarded course as three nested Parcelable levels: CourseInfoBean holds an
 * AttachmentBean, which holds a type number and an AttLessonBean with four strings. Each level
 * writes its fields in writeToParcel and reads them back in the same order in its Parcel
 * constructor. Nested beans go through writeParcelable and readParcelable with the nested class's
 * loader, and each level's CREATOR comes from its own creator class.
 */
package com.elnoren.mobile.opencourse;

import android.os.Parcel;
import android.os.Parcelable;

import app.opencourse.util.AttLessonBeanCreator;
import app.opencourse.util.AttachmentBeanCreator;
import app.opencourse.util.CourseInfoBeanCreator;

/**
 * A course handed over by the web page to be forwarded: its attachment of type lesson
 * (name, cover, teacher and address), mapped from the page's JSON.
 */
public class CourseInfoBean implements Parcelable {

    public static final Parcelable.Creator<CourseInfoBean> CREATOR = new CourseInfoBeanCreator();

    private AttachmentBean attachment;

    public CourseInfoBean() {
    }

    public CourseInfoBean(Parcel in) {
        // The nested class's loader lets readParcelable find AttachmentBean; a null written by
        // writeParcelable is read back as null.
        attachment = in.readParcelable(AttachmentBean.class.getClassLoader());
    }

    public AttachmentBean getAttachment() {
        return attachment;
    }

    public void setAttachment(AttachmentBean attachment) {
        this.attachment = attachment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on, so the nested bean is written under the same conditions as this
        // one.
        dest.writeParcelable(attachment, flags);
    }

    /**
     * Holds a type number, written first, and the lesson, written second, and reads them back in
     * that order.
     */
    public static class AttachmentBean implements Parcelable {

        public static final Parcelable.Creator<AttachmentBean> CREATOR = new AttachmentBeanCreator();

        private int attachmentType;
        private AttLessonBean att_lesson;

        public AttachmentBean() {
        }

        /**
         * The int comes first and the lesson second, matching writeToParcel; changing the order on
         * only one side would misread the parcel.
         */
        public AttachmentBean(Parcel in) {
            attachmentType = in.readInt();
            att_lesson = in.readParcelable(AttLessonBean.class.getClassLoader());
        }

        public int getAttachmentType() {
            return attachmentType;
        }

        public void setAttachmentType(int attachmentType) {
            this.attachmentType = attachmentType;
        }

        public AttLessonBean getAtt_lesson() {
            return att_lesson;
        }

        public void setAtt_lesson(AttLessonBean att_lesson) {
            this.att_lesson = att_lesson;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(attachmentType);
            dest.writeParcelable(att_lesson, flags);
        }

        /**
         * Holds the same four strings, in the same order, as Att_CourseInfo.
         */
        public static class AttLessonBean implements Parcelable {

            public static final Parcelable.Creator<AttLessonBean> CREATOR = new AttLessonBeanCreator();

            private String name;
            private String imageurl;
            private String uname;
            private String surl;

            public AttLessonBean() {
            }

            /**
             * The order matches writeToParcel below: name, imageurl, uname, surl.
             */
            public AttLessonBean(Parcel in) {
                name = in.readString();
                imageurl = in.readString();
                uname = in.readString();
                surl = in.readString();
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageurl() {
                return imageurl;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getSurl() {
                return surl;
            }

            public void setSurl(String surl) {
                this.surl = surl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(imageurl);
                dest.writeString(uname);
                dest.writeString(surl);
            }
        }
    }
}
