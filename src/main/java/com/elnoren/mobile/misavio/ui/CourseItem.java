/*
 * Holds one node of a three-level tree of course rows and flattens it into a Parcel and back.
 * writeToParcel writes the type, the class, the group and the mission, and then the whole child
 * list. The Parcel constructor reads these back in the same order, using CREATOR for each child,
 * and then links every child back to this row as its parent. All three model fields are always
 * written, whether null or not, whatever the type is.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

import app.misavio.listener.CourseItemCreator;

/**
 * One row of the teacher's course list: a class (type 0), a mission group (type 1) or a mission (type 2).
 * Missions of a group hang in its sub list and point back at it as their parent.
 */
public class CourseItem implements Parcelable {

    /**
     * Used by the constructor for createTypedArrayList, so nested rows are rebuilt through the
     * same creator as top-level ones.
     */
    public static final Parcelable.Creator<CourseItem> CREATOR = new CourseItemCreator();

    public static final int TYPE_CLAZZ = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_MISSION = 2;

    private int type;
    private Clazz clazz;
    private MissionGroup missionGroup;
    private Attachment mission;
    private List<CourseItem> subList;
    /** The group row a mission row belongs to; rebuilt on the device, so it does not travel in a parcel. */
    private CourseItem parent;

    public CourseItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one without the
     * other shifts every later read. A sub list written as null comes back as null from
     * createTypedArrayList, which is why the loop is guarded.
     */
    public CourseItem(Parcel in) {
        type = in.readInt();
        clazz = in.readParcelable(Clazz.class.getClassLoader());
        missionGroup = in.readParcelable(MissionGroup.class.getClassLoader());
        mission = in.readParcelable(Attachment.class.getClassLoader());
        subList = in.createTypedArrayList(CREATOR);
        if (subList != null) {
            for (CourseItem sub : subList) {
                // The parent link does not travel in the parcel, so it is rebuilt here. A row
                // unparcelled on its own, outside any list, keeps a null parent.
                sub.setParent(this);
            }
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Clazz getClazz() {
        return clazz;
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    public MissionGroup getMissionGroup() {
        return missionGroup;
    }

    public void setMissionGroup(MissionGroup missionGroup) {
        this.missionGroup = missionGroup;
    }

    public Attachment getMission() {
        return mission;
    }

    public void setMission(Attachment mission) {
        this.mission = mission;
    }

    public List<CourseItem> getSubList() {
        return subList;
    }

    public void setSubList(List<CourseItem> subList) {
        this.subList = subList;
    }

    public CourseItem getParent() {
        return parent;
    }

    public void setParent(CourseItem parent) {
        this.parent = parent;
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(clazz, flags);
        dest.writeParcelable(missionGroup, flags);
        dest.writeParcelable(mission, flags);
        // Each child goes through its own writeToParcel, so the entire tree below this row is
        // written. Its parent is never written, which also stops the recursion from climbing back
        // up.
        dest.writeTypedList(subList);
    }
}
