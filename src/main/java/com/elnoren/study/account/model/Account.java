/*
 * Holds one user's account data and moves it between screens as a Parcelable. Serialization is one
 * fixed sequence of thirty values: strings, ints and four nested objects. writeToParcel writes
 * them and the Parcel constructor reads them back in the same order. The platform reaches that
 * constructor through CREATOR, for example when LoginResult reads its account. Otherwise the
 * fields are filled through setters, and some fields have only a getter or only a setter here.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Account bean, filled from the server JSON and passed between screens.
 */
public class Account implements Parcelable {

    /**
     * readParcelable looks up this static CREATOR to rebuild an account, and createFromParcel
     * simply delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            // Used when an array of accounts is unparcelled; the new array starts with null slots.
            return new Account[size];
        }
    };

    /**
     * String fields may be null, since Parcel writes and reads null strings as null. Int fields
     * stay 0 when never set.
     */
    private String uid;
    private String name;
    private String pic;
    private String puid;
    private String url;
    private String fid;
    private int boundaccount;
    private int loginId;
    private int maintype;
    private String email;
    private String phone;
    private String uname;
    private UnitConfigInfo unitConfigInfo;
    private AccountInfo accountInfo;
    private Controlinfo controlinfo;
    private int needInputCode;
    private String schoolname;
    private int type;
    private String dxfid;
    private int rosterrights;
    private int sex;
    private int rights;
    private String nick;
    private int copyRight;
    private String invitecode;
    private int isCertify;
    private String jsonString;
    private String dept;
    private String roleid;
    private CodeInfo codeInfo;

    public Account() {
    }

    /**
     * Must read the thirty values in exactly the order writeToParcel writes them. A read that
     * falls out of step takes the next value's bytes, so every later field comes back wrong.
     */
    public Account(Parcel in) {
        uid = in.readString();
        name = in.readString();
        pic = in.readString();
        puid = in.readString();
        url = in.readString();
        fid = in.readString();
        boundaccount = in.readInt();
        loginId = in.readInt();
        maintype = in.readInt();
        email = in.readString();
        phone = in.readString();
        uname = in.readString();
        // readValue needs a class loader to resolve nested classes. Account's own loader is used
        // because the nested types share its package. The cast expects the slot to hold that type
        // or null.
        unitConfigInfo = (UnitConfigInfo) in.readValue(getClass().getClassLoader());
        accountInfo = (AccountInfo) in.readValue(getClass().getClassLoader());
        controlinfo = (Controlinfo) in.readValue(getClass().getClassLoader());
        needInputCode = in.readInt();
        schoolname = in.readString();
        type = in.readInt();
        dxfid = in.readString();
        rosterrights = in.readInt();
        sex = in.readInt();
        rights = in.readInt();
        nick = in.readString();
        copyRight = in.readInt();
        invitecode = in.readString();
        isCertify = in.readInt();
        jsonString = in.readString();
        dept = in.readString();
        roleid = in.readString();
        // The last value read. Anything appended to the sequence must also go after codeInfo in
        // writeToParcel.
        codeInfo = (CodeInfo) in.readValue(getClass().getClassLoader());
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getUrl() {
        return url;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getBoundaccount() {
        return boundaccount;
    }

    public int getLoginId() {
        return loginId;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public int getMaintype() {
        return maintype;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUname() {
        return uname;
    }

    public UnitConfigInfo getUnitConfigInfo() {
        return unitConfigInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public Controlinfo getControlinfo() {
        return controlinfo;
    }

    public int getNeedInputCode() {
        return needInputCode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public int getType() {
        return type;
    }

    public String getDxfid() {
        return dxfid;
    }

    public int getRosterrights() {
        return rosterrights;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRights(int rights) {
        this.rights = rights;
    }

    public String getNick() {
        return nick;
    }

    public int getCopyRight() {
        return copyRight;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public void setIsCertify(int isCertify) {
        this.isCertify = isCertify;
    }

    public String getJsonString() {
        return jsonString;
    }

    public String getDept() {
        return dept;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same thirty values in the constructor's order. A new field must be added here
        // and in the Parcel constructor at the same position.
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(puid);
        dest.writeString(url);
        dest.writeString(fid);
        dest.writeInt(boundaccount);
        dest.writeInt(loginId);
        dest.writeInt(maintype);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(uname);
        // writeValue stores a type tag with each nested object, and a null tag for a missing one,
        // so readValue returns null for unset nested info.
        dest.writeValue(unitConfigInfo);
        dest.writeValue(accountInfo);
        dest.writeValue(controlinfo);
        dest.writeInt(needInputCode);
        dest.writeString(schoolname);
        dest.writeInt(type);
        dest.writeString(dxfid);
        dest.writeInt(rosterrights);
        dest.writeInt(sex);
        dest.writeInt(rights);
        dest.writeString(nick);
        dest.writeInt(copyRight);
        dest.writeString(invitecode);
        dest.writeInt(isCertify);
        dest.writeString(jsonString);
        dest.writeString(dept);
        dest.writeString(roleid);
        dest.writeValue(codeInfo);
    }

    public int getIsCertify() {
        return isCertify;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setCodeInfo(CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
    }

    public void setControlinfo(Controlinfo controlinfo) {
        this.controlinfo = controlinfo;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setDxfid(String dxfid) {
        this.dxfid = dxfid;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public void setUnitConfigInfo(UnitConfigInfo unitConfigInfo) {
        this.unitConfigInfo = unitConfigInfo;
    }
}
