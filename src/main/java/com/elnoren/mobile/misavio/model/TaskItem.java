/*
 * Holds one task-picker cell and passes it between components as a Parcelable, with the int type,
 * the title and the icon always travelling in a fixed order.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.TaskItemCreator;

/**
 * A cell of the task picker: a task to create (its title and icon) or a label row heading a group
 * of tasks; the type is the ordinal of its ItemType.
 */
public class TaskItem implements Parcelable {

    public static final Creator<TaskItem> CREATOR = new TaskItemCreator();

    public enum ItemType {
        ITEM_TASK,
        ITEM_LABEL_1
    }

    private int type;
    private String title;
    private int icon;

    /**
     * type is meant to be an ItemType ordinal, for example ITEM_LABEL_1.ordinal() is 1; nothing
     * here checks the range.
     */
    public TaskItem(int type, String title, int icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }

    /**
     * Reads in the order writeToParcel writes: int type, string title, int icon. Changing one side
     * without the other shifts every later field.
     */
    public TaskItem(Parcel in) {
        type = in.readInt();
        title = in.readString();
        icon = in.readInt();
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeInt(icon);
    }
}
