/*
 * Lets one list hold both tasks and group headers: a constructor sets type and fills one holder,
 * and the other holder stays null. Callers check getType before choosing getMission or getGroup.
 * Both holders are parceled, mission first and then group, and either may be null. getMissionIcon
 * is a static helper that maps a task status to a drawable.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.R;

import app.model.parcel.CourseMissionItemCreator;

/**
 * A row of a student's task list: a task (TYPE_MISSION, holding the task) or the header of a task
 * group (TYPE_GROUP, holding the group).
 */
public class CourseMissionItem implements Parcelable {

    public static final Creator<CourseMissionItem> CREATOR = new CourseMissionItemCreator();

    /**
     * These constants are only compared by value, so any two distinct ints would serve this class.
     */
    public static final int TYPE_GROUP = 24720;
    public static final int TYPE_MISSION = 24721;

    private int type;
    private StudentMission mission;
    private StudentMissionGroup group;

    public CourseMissionItem(StudentMission mission) {
        this.type = TYPE_MISSION;
        this.mission = mission;
    }

    public CourseMissionItem(StudentMissionGroup group) {
        this.type = TYPE_GROUP;
        this.group = group;
    }

    /**
     * Reads type, then mission, then group, the order writeToParcel writes them; the holder that
     * was never set comes back null.
     */
    public CourseMissionItem(Parcel in) {
        type = in.readInt();
        mission = in.readParcelable(StudentMission.class.getClassLoader());
        group = in.readParcelable(StudentMissionGroup.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public StudentMission getMission() {
        return mission;
    }

    public StudentMissionGroup getGroup() {
        return group;
    }

    /**
     * The icon of a task row: grey once the task is over (status other than 1, running), the normal
     * icon while it runs.
     */
    public static int getMissionIcon(int status, int activeType) {
        // Example: status 1 picks course_task_default_normal, while status 0 or 2 picks
        // course_task_default_gray.
        return status == 1 ? R.drawable.course_task_default_normal : R.drawable.course_task_default_gray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(mission, flags);
        dest.writeParcelable(group, flags);
    }
}
