/*
 * Describes one row of the class task list, with the row kind in itemType and the payload filled
 * according to it. Only itemType, fold, the task and the courseware entry go into a Parcel;
 * taskGroup and groups are left null in a copy read back, so group rows must be rebuilt from the
 * tasks after a parcel round trip.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.course.attach.ClassTaskItemCreator;

/**
 * One row of the class task list: a task, a task group, a courseware entry or a group header.
 */
public class ClassTaskItem implements Parcelable {

    public static final Parcelable.Creator<ClassTaskItem> CREATOR = new ClassTaskItemCreator();

    /**
     * Values for itemType; the class itself never checks that itemType holds one of them.
     */
    public static final int ITEM_TYPE_TASK = 0;
    public static final int ITEM_TYPE_TASK_GROUP = 1;
    public static final int ITEM_TYPE_PPT = 2;
    public static final int ITEM_TYPE_GROUP = 3;

    private int itemType;
    /**
     * Whether the row is shown folded; it travels as one byte, 1 for true and 0 for false.
     */
    private boolean fold;
    private ClassTask classTask;
    private ClassPPT classPPT;
    /** Group rows are built on the device from the tasks, so a group does not travel in a parcel. */
    private TaskGroup taskGroup;
    /** All the groups of the list the row was built in. */
    private List<TaskGroup> groups;

    public ClassTaskItem() {
    }

    public ClassTaskItem(Parcel in) {
        itemType = in.readInt();
        fold = in.readByte() != 0;
        classTask = in.readParcelable(ClassTask.class.getClassLoader());
        classPPT = in.readParcelable(ClassPPT.class.getClassLoader());
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public ClassTask getClassTask() {
        return classTask;
    }

    public void setClassTask(ClassTask classTask) {
        this.classTask = classTask;
    }

    public ClassPPT getClassPPT() {
        return classPPT;
    }

    public void setClassPPT(ClassPPT classPPT) {
        this.classPPT = classPPT;
    }

    public TaskGroup getTaskGroup() {
        return taskGroup;
    }

    public void setTaskGroup(TaskGroup taskGroup) {
        this.taskGroup = taskGroup;
    }

    public void setGroups(List<TaskGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeByte((byte) (fold ? 1 : 0));
        // Either payload may be null, as a row carries only one of them; writeParcelable writes a
        // null marker and the constructor's readParcelable returns null for it.
        dest.writeParcelable(classTask, flags);
        dest.writeParcelable(classPPT, flags);
    }
}
