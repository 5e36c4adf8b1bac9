/*
 * Holds one chosen member as a type code plus three slots, one each for a person, a department and
 * a group, and passes it as a Parcel. The Parcel form always holds all four values in order,
 * memberType then personal, department and group, and each slot is written even when it is null.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.ChooseMemberCreator;
import com.elnoren.mobile.group.Group;

/**
 * 选中的成员: one chosen member of an invite list, either a person, a department or a group;
 * memberType holds the ordinal of its MEMBER_TYPE.
 */
public class ChooseMember implements Parcelable {

    /**
     * Stored codes are ordinals, so PERSONAL is 0, DEPARTMENT 1 and GROUP 2; reordering the
     * constants or inserting one changes what already stored or parcelled codes mean.
     */
    public enum MEMBER_TYPE {
        PERSONAL, DEPARTMENT, GROUP
    }

    public int memberType;
    public ContactPersonInfo personal;
    public ContactsDepartmentInfo department;
    public Group group;

    public static final Creator<ChooseMember> CREATOR = new ChooseMemberCreator();

    public ChooseMember() {
    }

    /**
     * Reads each slot with its own class's loader, in the order writeToParcel writes them; a slot
     * written as null comes back null.
     */
    public ChooseMember(Parcel in) {
        memberType = in.readInt();
        personal = in.readParcelable(ContactPersonInfo.class.getClassLoader());
        department = in.readParcelable(ContactsDepartmentInfo.class.getClassLoader());
        group = in.readParcelable(Group.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memberType);
        dest.writeParcelable(personal, flags);
        dest.writeParcelable(department, flags);
        dest.writeParcelable(group, flags);
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public ContactPersonInfo getPersonal() {
        return personal;
    }

    public void setPersonal(ContactPersonInfo personal) {
        this.personal = personal;
    }

    public ContactsDepartmentInfo getDepartment() {
        return department;
    }

    public void setDepartment(ContactsDepartmentInfo department) {
        this.department = department;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }
}
