/*
 * Holds one record about joining a circle, with applicant, reviewer, circle details and an unread
 * count, and moves it between components as a Parcelable. Every public field has a getter and a
 * setter. writeToParcel writes all nineteen fields in their declaration order, and the Parcel
 * constructor reads them back in that same order. The nested TopicImage goes through
 * writeParcelable/readParcelable and the photo list through the string-list helpers, while scalars
 * and strings are written directly.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.GroupMessageCreator;

import java.util.List;

public class GroupMessage implements Parcelable{
    public long applyTime;
    public String c_name; // 圈名称
    public int checkPersonId; // 审核人id
    public String checkPersonName;
    public String check_schoolName;
    public String checkPersonPhoto;
    public long checkTime; // 审核时间
    public int circleId; // 圈id
    public int id;
    public int isCheck; // 是否已审核
    public String joinDesc; // 申请理由
    public TopicImage logo_img;
    public int personId; // 申请人id
    public List<String> photoList;
    public int type;
    public String u_name; // 申请人姓名
    public String u_photo; // 申请人头像
    public String u_schoolName; // 申请人所在学校名称
    public int count;// 未读消息数
    /**
     * Looked up by name by the framework when a GroupMessage is read from a parcel; it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<GroupMessage> CREATOR = new GroupMessageCreator();

    public GroupMessage() {}

    public long getApplyTime() {
        return applyTime;
    }

    public String getC_name() {
        return c_name;
    }

    public int getCheckPersonId() {
        return checkPersonId;
    }

    public String getCheckPersonName() {
        return checkPersonName;
    }

    public String getCheckPersonPhoto() {
        return checkPersonPhoto;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public String getCheck_schoolName() {
        return check_schoolName;
    }

    public int getCircleId() {
        return circleId;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public String getJoinDesc() {
        return joinDesc;
    }

    public TopicImage getLogo_img() {
        return logo_img;
    }

    public int getPersonId() {
        return personId;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public int getType() {
        return type;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_photo() {
        return u_photo;
    }

    public String getU_schoolName() {
        return u_schoolName;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public void setCheckPersonId(int checkPersonId) {
        this.checkPersonId = checkPersonId;
    }

    public void setCheckPersonName(String checkPersonName) {
        this.checkPersonName = checkPersonName;
    }

    public void setCheckPersonPhoto(String checkPersonPhoto) {
        this.checkPersonPhoto = checkPersonPhoto;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheck_schoolName(String check_schoolName) {
        this.check_schoolName = check_schoolName;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setJoinDesc(String joinDesc) {
        this.joinDesc = joinDesc;
    }

    public void setLogo_img(TopicImage logo_img) {
        this.logo_img = logo_img;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setU_photo(String u_photo) {
        this.u_photo = u_photo;
    }

    public void setU_schoolName(String u_schoolName) {
        this.u_schoolName = u_schoolName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence here is a contract with the Parcel constructor. Inserting a field in one
        // place but not the other shifts every later read. For example, an extra int before
        // circleId would make circleId receive id's value.
        dest.writeLong(this.applyTime);
        dest.writeString(this.c_name);
        dest.writeInt(this.checkPersonId);
        dest.writeString(this.checkPersonName);
        dest.writeString(this.check_schoolName);
        dest.writeString(this.checkPersonPhoto);
        dest.writeLong(this.checkTime);
        dest.writeInt(this.circleId);
        dest.writeInt(this.id);
        dest.writeInt(this.isCheck);
        dest.writeString(this.joinDesc);
        // writeParcelable stores the concrete class name before the object's data, and a null
        // logo_img is written as a null marker. The reading side then gets null back.
        dest.writeParcelable(this.logo_img, flags);
        dest.writeInt(this.personId);
        // writeStringList writes a null list as length -1, and createStringArrayList turns that
        // back into null. A missing photo list therefore round-trips as null rather than as an
        // empty list.
        dest.writeStringList(this.photoList);
        dest.writeInt(this.type);
        dest.writeString(this.u_name);
        dest.writeString(this.u_photo);
        dest.writeString(this.u_schoolName);
        dest.writeInt(this.count);
    }

    /**
     * Mirrors writeToParcel field by field. Longs, ints and strings must be read with the same
     * type as they were written, or the read position drifts.
     */
    public GroupMessage(Parcel in) {
        this.applyTime = in.readLong();
        this.c_name = in.readString();
        this.checkPersonId = in.readInt();
        this.checkPersonName = in.readString();
        this.check_schoolName = in.readString();
        this.checkPersonPhoto = in.readString();
        this.checkTime = in.readLong();
        this.circleId = in.readInt();
        this.id = in.readInt();
        this.isCheck = in.readInt();
        this.joinDesc = in.readString();
        // The TopicImage class loader is passed so that readParcelable can resolve the app class
        // named in the parcel.
        this.logo_img = in.readParcelable(TopicImage.class.getClassLoader());
        this.personId = in.readInt();
        // createStringArrayList allocates a new ArrayList for each read, so the rebuilt object
        // never shares a list with the original.
        this.photoList = in.createStringArrayList();
        this.type = in.readInt();
        this.u_name = in.readString();
        this.u_photo = in.readString();
        this.u_schoolName = in.readString();
        this.count = in.readInt();
    }

}
