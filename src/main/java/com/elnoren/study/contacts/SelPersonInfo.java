package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;
import app.contacts.SelPersonInfoCreator;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.bean.SelReceiverInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SelPersonInfo bean, filled from the server JSON and passed between screens.
 */
public class SelPersonInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<SelPersonInfo> CREATOR = new SelPersonInfoCreator();

    public List<ContactPersonInfo> list_person;
    public List<AttChatGroup> list_chat_group;
    public List<Clazz> list_clazz;
    public List<Group> list_group;
    public List<ContactsDepartmentInfo> list_dept;
    private ArrayList<SelReceiverInfo> selDataInfo;
    private int size;
    private ArrayList<ContactPersonInfo> staticPersonData;
    private List<ContactPersonInfo> list_person_all;

    public SelPersonInfo() {
    }

    public SelPersonInfo(Parcel in) {
        list_person = (List<ContactPersonInfo>) in.readValue(getClass().getClassLoader());
        list_chat_group = (List<AttChatGroup>) in.readValue(getClass().getClassLoader());
        list_clazz = (List<Clazz>) in.readValue(getClass().getClassLoader());
        list_group = (List<Group>) in.readValue(getClass().getClassLoader());
        list_dept = (List<ContactsDepartmentInfo>) in.readValue(getClass().getClassLoader());
        selDataInfo = (ArrayList<SelReceiverInfo>) in.readValue(getClass().getClassLoader());
        size = in.readInt();
        staticPersonData = (ArrayList<ContactPersonInfo>) in.readValue(getClass().getClassLoader());
        list_person_all = (List<ContactPersonInfo>) in.readValue(getClass().getClassLoader());
    }

    public ArrayList<SelReceiverInfo> getSelDataInfo() {
        return selDataInfo;
    }

    public int getSize() {
        return size;
    }

    public void setStaticPersonData(ArrayList<ContactPersonInfo> staticPersonData) {
        this.staticPersonData = staticPersonData;
    }

    public List<ContactPersonInfo> getList_person_all() {
        return list_person_all;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(list_person);
        dest.writeValue(list_chat_group);
        dest.writeValue(list_clazz);
        dest.writeValue(list_group);
        dest.writeValue(list_dept);
        dest.writeValue(selDataInfo);
        dest.writeInt(size);
        dest.writeValue(staticPersonData);
        dest.writeValue(list_person_all);
    }

    // METHODS: updateData(boolean)->None; addPersonList(ArrayList<ContactPersonInfo>,int)->None; getPersonList(int[])->List; removeItem(Object)->None; addItem(ContactPersonInfo)->None; clear()->None; addItem(Object)->None; removeItem(Parcelable)->None; getPersonList(int)->List<ContactPersonInfo>; addItem(Parcelable)->None
}
