/*
 * Turns a praise record into a contact entry, so the person list can show a praiser through the
 * contact getters. Parcelling writes and reads a mix of inherited values (uid, puid, fid, insert
 * time, flower data) and its own fields in one fixed order, without using any parent parcel code.
 */
package com.elnoren.mobile.note;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import android.os.Parcel;
import android.os.Parcelable;
import app.note.NotePraiseUserCreator;

/**
 * NotePraiseUser bean, filled from the server JSON and passed between screens. A person who praised
 * a note: the person list shows it like any contact (its name and photo are the praiser's).
 */
public class NotePraiseUser extends ContactPersonInfo {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NotePraiseUser> CREATOR = new NotePraiseUserCreator();

    private int createrUserId;
    private String createrPuid;
    private String schoolName;
    private String createUserName;
    private String uphoto;

    public NotePraiseUser() {
    }

    /**
     * Does not call a parent Parcel constructor. The five inherited values are restored through
     * setters in the same slots writeToParcel fills, so the two methods must change together.
     */
    public NotePraiseUser(Parcel in) {
        setUid(in.readString());
        setPuid(in.readString());
        createrUserId = in.readInt();
        createrPuid = in.readString();
        setFid(in.readString());
        schoolName = in.readString();
        setInsertTime(in.readLong());
        createUserName = in.readString();
        uphoto = in.readString();
        // Flower data travels as a Java-serialized object and is cast back here. It is the last
        // value read, matching the final writeSerializable.
        setUserFlowerData((UserFlowerData) in.readSerializable());
    }

    public int getCreaterUserId() {
        return createrUserId;
    }

    public String getCreaterPuid() {
        return createrPuid;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getUphoto() {
        return uphoto;
    }

    @Override
    public String getName() {
        return createUserName;
    }

    @Override
    public String getPic() {
        return uphoto;
    }

    @Override
    public String getSchoolname() {
        return schoolName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUid());
        dest.writeString(getPuid());
        dest.writeInt(createrUserId);
        dest.writeString(createrPuid);
        dest.writeString(getFid());
        dest.writeString(schoolName);
        dest.writeLong(getInsertTime());
        dest.writeString(createUserName);
        dest.writeString(uphoto);
        dest.writeSerializable(getUserFlowerData());
    }
}
