/*
 * Holds one contact's ids, names, pinyin, contact details and list state, and moves it as a Parcel
 * or by Java serialization. The Parcel constructor and writeToParcel walk all forty fields in one
 * shared order, so every change must be made on both sides at the same position. Besides the
 * accessors, getShowName(Context) picks the name to display, isSearchResult matches a keyword
 * against six text fields, and toUserInfo copies the ids, name and avatar into an Account.
 * ContactPersonGroup sorts persons by getFullpinyin and rebuilds its whole person list through
 * CREATOR.
 */
package com.elnoren.study.contacts;

import com.elnoren.study.account.model.Account;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import app.contacts.ContactPersonInfoCreator;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import java.io.Serializable;

/**
 * ContactPersonInfo bean, filled from the server JSON and passed between screens.
 */
public class ContactPersonInfo implements Parcelable, Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable while the class keeps a compatible shape;
     * changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds this static field by name, and ContactPersonGroup passes it to
     * createTypedArrayList to rebuild its person list.
     */
    public static final Parcelable.Creator<ContactPersonInfo> CREATOR = new ContactPersonInfoCreator();

    private String uid;
    private int gid;
    private String puid;
    private int topsign;
    private int eachother;
    private long attentionTime;
    private String name;
    private String nick;
    private String phone;
    private String email;
    private String pic;
    private int sex;
    private String schoolname;
    /**
     * Not a String or a number, so the Parcel form stores it through writeValue, which records its
     * type with it; Java serialization of a person also needs this object to be Serializable, or
     * null.
     */
    private UserFlowerData userFlowerData;
    private String showDesc;
    private int type;
    private int status;
    /**
     * memberType, headPinyin, resCount and uname have no setter, so within this class only the
     * Parcel constructor assigns them.
     */
    private int memberType;
    private int manager;
    private long readerTime;
    /**
     * First choice of getShowName(Context) when it is non-empty; the getter without arguments
     * returns it as is, even when null or empty.
     */
    private String showName;
    private String headPinyin;
    private int cata;
    private boolean canDel;
    /**
     * Sort key for ContactPersonGroup.sortPersonInfo, compared ignoring case, and one of the
     * fields isSearchResult scans.
     */
    private String fullpinyin;
    private String simplepinyin;
    private String rights;
    private long insertTime;
    private int resCount;
    private int showType;
    private String dept;
    private String dxfid;
    private long lastReadTime;
    private String uname;
    private int id;
    private String classId;
    private String fid;
    private String alias;
    private String deptID;
    private String ppfid;

    public ContactPersonInfo() {
    }

    /**
     * Reads the forty fields in the exact order writeToParcel writes them, with no names or tags
     * between primitive values; one read added, dropped or moved shifts every field after it.
     */
    public ContactPersonInfo(Parcel in) {
        uid = in.readString();
        gid = in.readInt();
        puid = in.readString();
        topsign = in.readInt();
        eachother = in.readInt();
        attentionTime = in.readLong();
        name = in.readString();
        nick = in.readString();
        phone = in.readString();
        email = in.readString();
        pic = in.readString();
        sex = in.readInt();
        schoolname = in.readString();
        // readValue needs a class loader that can see UserFlowerData to rebuild it; a null written
        // by writeValue comes back as null.
        userFlowerData = (UserFlowerData) in.readValue(getClass().getClassLoader());
        showDesc = in.readString();
        type = in.readInt();
        status = in.readInt();
        memberType = in.readInt();
        manager = in.readInt();
        readerTime = in.readLong();
        showName = in.readString();
        headPinyin = in.readString();
        cata = in.readInt();
        // Any nonzero byte means true; writeToParcel only writes 1 or 0.
        canDel = in.readByte() != 0;
        fullpinyin = in.readString();
        simplepinyin = in.readString();
        rights = in.readString();
        insertTime = in.readLong();
        resCount = in.readInt();
        showType = in.readInt();
        dept = in.readString();
        dxfid = in.readString();
        lastReadTime = in.readLong();
        uname = in.readString();
        id = in.readInt();
        classId = in.readString();
        fid = in.readString();
        alias = in.readString();
        deptID = in.readString();
        ppfid = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getTopsign() {
        return topsign;
    }

    public void setTopsign(int topsign) {
        this.topsign = topsign;
    }

    public int getEachother() {
        return eachother;
    }

    public void setEachother(int eachother) {
        this.eachother = eachother;
    }

    public long getAttentionTime() {
        return attentionTime;
    }

    public void setAttentionTime(long attentionTime) {
        this.attentionTime = attentionTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public UserFlowerData getUserFlowerData() {
        return userFlowerData;
    }

    public void setUserFlowerData(UserFlowerData userFlowerData) {
        this.userFlowerData = userFlowerData;
    }

    public String getShowDesc() {
        return showDesc;
    }

    public void setShowDesc(String showDesc) {
        this.showDesc = showDesc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public long getReaderTime() {
        return readerTime;
    }

    public void setReaderTime(long readerTime) {
        this.readerTime = readerTime;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /** The name to show: the set show name, else the nick, else the real name. */
    public String getShowName(Context context) {
        // Empty strings are skipped like nulls: with showName "" and nick "nk" the result is "nk",
        // and if name is unset too the result is null.
        if (showName != null && showName.length() > 0) {
            return showName;
        }
        // nick wins over name whenever it has at least one character, so a nick of a single space
        // still counts.
        if (nick != null && nick.length() > 0) {
            return nick;
        }
        return name;
    }

    public String getHeadPinyin() {
        return headPinyin;
    }

    public int getCata() {
        return cata;
    }

    public void setCata(int cata) {
        this.cata = cata;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public String getFullpinyin() {
        return fullpinyin;
    }

    public String getSimplepinyin() {
        return simplepinyin;
    }

    public String getRights() {
        return rights;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getResCount() {
        return resCount;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDxfid() {
        return dxfid;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public String getUname() {
        return uname;
    }

    public int getId() {
        return id;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Starts the same field order that the Parcel constructor reads; keep both lists identical
        // when adding a field.
        dest.writeString(uid);
        dest.writeInt(gid);
        dest.writeString(puid);
        dest.writeInt(topsign);
        dest.writeInt(eachother);
        dest.writeLong(attentionTime);
        dest.writeString(name);
        dest.writeString(nick);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(pic);
        dest.writeInt(sex);
        dest.writeString(schoolname);
        // Written with writeValue so the type is recorded with the object; a null is written as a
        // null marker.
        dest.writeValue(userFlowerData);
        dest.writeString(showDesc);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(memberType);
        dest.writeInt(manager);
        dest.writeLong(readerTime);
        dest.writeString(showName);
        dest.writeString(headPinyin);
        dest.writeInt(cata);
        // canDel goes as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (canDel ? 1 : 0));
        dest.writeString(fullpinyin);
        dest.writeString(simplepinyin);
        dest.writeString(rights);
        dest.writeLong(insertTime);
        dest.writeInt(resCount);
        dest.writeInt(showType);
        dest.writeString(dept);
        dest.writeString(dxfid);
        dest.writeLong(lastReadTime);
        dest.writeString(uname);
        dest.writeInt(id);
        dest.writeString(classId);
        dest.writeString(fid);
        dest.writeString(alias);
        dest.writeString(deptID);
        dest.writeString(ppfid);
    }

    /** The account view of this person (ids, name, avatar) for screens that take an Account. */
    public Account toUserInfo() {
        // A new Account is made on each call, with only uid, puid, name and pic copied; other
        // Account fields keep their starting values, and changes to it do not reach this person.
        Account account = new Account();
        account.setUid(uid);
        account.setPuid(puid);
        account.setName(name);
        account.setPic(pic);
        return account;
    }

    /** Whether the keyword occurs in the name, nick, pinyin, phone or email (ignoring case). */
    public boolean isSearchResult(String keyword) {
        // A null or empty keyword matches nothing, so isSearchResult("") is false for every
        // person.
        if (keyword == null || keyword.length() == 0) {
            return false;
        }
        // Both sides are lowercased with the default locale, so "ZH" finds a fullpinyin of
        // "zhang"; matching is by substring, not by prefix.
        String key = keyword.toLowerCase();
        // Null fields are skipped, and the first field that contains the key ends the loop with
        // true.
        for (String value : new String[]{name, nick, fullpinyin, simplepinyin, phone, email}) {
            if (value != null && value.toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDeptID() {
        return deptID;
    }

    public String getPpfid() {
        return ppfid;
    }

    public void setDeptID(String deptID) {
        this.deptID = deptID;
    }

    public void setFullpinyin(String fullpinyin) {
        this.fullpinyin = fullpinyin;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setDxfid(String dxfid) {
        this.dxfid = dxfid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setPpfid(String ppfid) {
        this.ppfid = ppfid;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    public void setSimplepinyin(String simplepinyin) {
        this.simplepinyin = simplepinyin;
    }
}
