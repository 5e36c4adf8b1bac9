package com.elnoren.mobile.group.widget;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.ui.actions.GroupFolderCreator;
import com.elnoren.mobile.group.Group;
import java.io.Serializable;
import java.util.List;

/**
 * GroupFolder bean, filled from the server JSON and passed between screens.
 */
public class GroupFolder implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<GroupFolder> CREATOR = new GroupFolderCreator();

    private String name;
    private List<Group> list;
    private long id;
    private int sort;
    private int unReadMsgCount;
    private int isFolder;

    public GroupFolder() {
    }

    public GroupFolder(long id, int isFolder, String name, Integer sort, List<Group> list) {
        this.id = id;
        this.isFolder = isFolder;
        this.name = name;
        this.sort = sort == null ? 0 : sort;
        this.list = list;
    }

    public GroupFolder(Parcel in) {
        name = in.readString();
        list = (List<Group>) in.readValue(getClass().getClassLoader());
        id = in.readLong();
        sort = in.readInt();
        unReadMsgCount = in.readInt();
        isFolder = in.readInt();
    }

    public String getName() {
        return name;
    }

    public List<Group> getList() {
        return list;
    }

    public long getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public int getIsFolder() {
        return isFolder;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(list);
        dest.writeLong(id);
        dest.writeInt(sort);
        dest.writeInt(unReadMsgCount);
        dest.writeInt(isFolder);
    }
}
