package com.elnoren.mobile.note;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import android.os.Parcel;
import android.os.Parcelable;
import app.note.NotePraiseUserCreator;
import java.io.Serializable;

/**
 * NotePraiseUser bean, filled from the server JSON and passed between screens.
 */
public class NotePraiseUser implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NotePraiseUser> CREATOR = new NotePraiseUserCreator();

    private String uid;
    private String puid;
    private int createrUserId;
    private String createrPuid;
    private String fid;
    private String schoolName;
    private long insertTime;
    private String createUserName;
    private String uphoto;
    private UserFlowerData userFlowerData;

    public NotePraiseUser() {
    }

    public NotePraiseUser(Parcel in) {
        uid = in.readString();
        puid = in.readString();
        createrUserId = in.readInt();
        createrPuid = in.readString();
        fid = in.readString();
        schoolName = in.readString();
        insertTime = in.readLong();
        createUserName = in.readString();
        uphoto = in.readString();
        userFlowerData = (UserFlowerData) in.readSerializable();
    }

    public String getUid() {
        return uid;
    }

    public String getPuid() {
        return puid;
    }

    public int getCreaterUserId() {
        return createrUserId;
    }

    public String getCreaterPuid() {
        return createrPuid;
    }

    public String getFid() {
        return fid;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getUphoto() {
        return uphoto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(puid);
        dest.writeInt(createrUserId);
        dest.writeString(createrPuid);
        dest.writeString(fid);
        dest.writeString(schoolName);
        dest.writeLong(insertTime);
        dest.writeString(createUserName);
        dest.writeString(uphoto);
        dest.writeSerializable(userFlowerData);
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setUserFlowerData(UserFlowerData userFlowerData) {
        this.userFlowerData = userFlowerData;
    }
}
