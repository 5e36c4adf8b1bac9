/*
 * Holds eleven int switches and moves them through an Android Parcel. writeToParcel writes one int
 * per field in declaration order, and the Parcel constructor reads them back in that same order,
 * so the two lists together form one fixed layout. The getters and setters only copy the fields
 * and play no part in parcelling; they are listed alphabetically, not in parcel order.
 */
package com.elnoren.mobile.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.config.parcel.ServiceAppConfigCreator;

public class ServiceAppConfig implements Parcelable {
    /**
     * Every flag starts at 0, so a config built with the no-argument constructor has all eleven at
     * 0 until setters or a parcel change them.
     */
    public int noNewChatGroup = 0;// 进入创建群
    public int noNewTeam = 0;// 进入加入/创建队伍
    public int noNewCircle = 0;// 进入创建圈子
    public int noCircle = 0;// 进入圈子
    public int noNotes = 0;//进入用户笔记
    public int noNoteRecommend = 0; //进入推荐笔记
    public int noNotice = 0;//进入通知
    public int noSubs = 0;  //进入订阅
    public int noMoney = 0;  //进入红包
    public int noPhone = 0;  //进入话费
    public int noHouse = 0;  //进入房产服务
    public int getNoCircle() {
        return noCircle;
    }

    public int getNoHouse() {
        return noHouse;
    }

    public int getNoMoney() {
        return noMoney;
    }

    public int getNoNewChatGroup() {
        return noNewChatGroup;
    }

    public int getNoNewCircle() {
        return noNewCircle;
    }

    public int getNoNewTeam() {
        return noNewTeam;
    }

    public int getNoNoteRecommend() {
        return noNoteRecommend;
    }

    public int getNoNotes() {
        return noNotes;
    }

    public int getNoNotice() {
        return noNotice;
    }

    public int getNoPhone() {
        return noPhone;
    }

    public int getNoSubs() {
        return noSubs;
    }

    public void setNoCircle(int noCircle) {
        this.noCircle = noCircle;
    }

    public void setNoHouse(int noHouse) {
        this.noHouse = noHouse;
    }

    public void setNoMoney(int noMoney) {
        this.noMoney = noMoney;
    }

    public void setNoNewChatGroup(int noNewChatGroup) {
        this.noNewChatGroup = noNewChatGroup;
    }

    public void setNoNewCircle(int noNewCircle) {
        this.noNewCircle = noNewCircle;
    }

    public void setNoNewTeam(int noNewTeam) {
        this.noNewTeam = noNewTeam;
    }

    public void setNoNoteRecommend(int noNoteRecommend) {
        this.noNoteRecommend = noNoteRecommend;
    }

    public void setNoNotes(int noNotes) {
        this.noNotes = noNotes;
    }

    public void setNoNotice(int noNotice) {
        this.noNotice = noNotice;
    }

    public void setNoPhone(int noPhone) {
        this.noPhone = noPhone;
    }

    public void setNoSubs(int noSubs) {
        this.noSubs = noSubs;
    }

    public ServiceAppConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints carry no names or count in the parcel, so adding, removing or reordering a line
        // here needs the same change at the same position in the Parcel constructor.
        dest.writeInt(this.noNewChatGroup);
        dest.writeInt(this.noNewTeam);
        dest.writeInt(this.noNewCircle);
        dest.writeInt(this.noCircle);
        dest.writeInt(this.noNotes);
        dest.writeInt(this.noNoteRecommend);
        dest.writeInt(this.noNotice);
        dest.writeInt(this.noSubs);
        dest.writeInt(this.noMoney);
        dest.writeInt(this.noPhone);
        dest.writeInt(this.noHouse);
    }

    public ServiceAppConfig(Parcel in) {
        // Reads are positional: swapping two lines would silently assign, for example, the
        // noNewTeam value to noNewChatGroup without any error, because both are plain ints.
        this.noNewChatGroup = in.readInt();
        this.noNewTeam = in.readInt();
        this.noNewCircle = in.readInt();
        this.noCircle = in.readInt();
        this.noNotes = in.readInt();
        this.noNoteRecommend = in.readInt();
        this.noNotice = in.readInt();
        this.noSubs = in.readInt();
        this.noMoney = in.readInt();
        this.noPhone = in.readInt();
        this.noHouse = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels a ServiceAppConfig,
     * including through the nested readParcelable in ServerConfig.
     */
    public static final Parcelable.Creator<ServiceAppConfig> CREATOR = new ServiceAppConfigCreator();
}
