/*
 * Holds the live lessons of one class, the class id and a list of ClassroomLive entries, and
 * passes them through a Parcel. The outer writeToParcel writes the list with writeTypedList, which
 * leaves class names out, so the constructor reads it with ClassroomLive.CREATOR; each entry then
 * writes and reads its own id, title and status.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.ClassroomLiveCreator;
import app.course.attach.IClassLiveCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The live lessons of a class: the class and its classroom lives.
 */
public class IClassLive implements Parcelable {
    public static final Parcelable.Creator<IClassLive> CREATOR = new IClassLiveCreator();

    private String clazzId;
    /**
     * Starts empty so lives can be added at once; a parcel read or setLives replaces it, and a
     * null list written to a parcel comes back as null.
     */
    private List<ClassroomLive> lives = new ArrayList<>();

    public IClassLive() {
    }

    public IClassLive(Parcel in) {
        clazzId = in.readString();
        lives = in.createTypedArrayList(ClassroomLive.CREATOR);
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public List<ClassroomLive> getLives() {
        return lives;
    }

    public void setLives(List<ClassroomLive> lives) {
        this.lives = lives;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazzId);
        dest.writeTypedList(lives);
    }

    /**
     * One live lesson of the classroom: its id, title and state.
     */
    public static class ClassroomLive implements Parcelable {
        public static final Parcelable.Creator<ClassroomLive> CREATOR = new ClassroomLiveCreator();

        private String liveId;
        private String title;
        private int status;

        public ClassroomLive() {
        }

        /**
         * Reads liveId, title and status in the order writeToParcel writes them; the two strings
         * must not trade places.
         */
        public ClassroomLive(Parcel in) {
            liveId = in.readString();
            title = in.readString();
            status = in.readInt();
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        /**
         * status is an int kept as given; nothing here limits its values.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(liveId);
            dest.writeString(title);
            dest.writeInt(status);
        }
    }
}
