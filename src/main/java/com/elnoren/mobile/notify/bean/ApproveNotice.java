/*
 * Parcelable holder for an approval notice: titles and content, creator identity, read counts,
 * timestamps, status codes and a list of NoticePersonnelInfo receivers. Every field is public and
 * also has a plain getter and setter. writeToParcel and the only constructor move all eighteen
 * fields through a Parcel in one matching order, and CREATOR calls that constructor. The receiver
 * list is nested through NoticePersonnelInfo's own CREATOR, so that class's parcel layout is part
 * of this one.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 通知审批实体类
 */
public class ApproveNotice implements Parcelable {

    public String code_content;
    public String code_title;
    public long completeTime;//审批完成时间
    public String content;//通知内容
    /**
     * count_all and count_read are independent ints; this class keeps no relation between them.
     */
    public int count_all;
    public int count_read;
    public int createrId;
    public String createrName;
    public int createrPuid;
    public int id;
    public long insertTime;
    public int msg_show;
    public int proposer;//审批发起人
    /**
     * May be null; a null list comes back from a Parcel as null, and a non-null one comes back as
     * a new ArrayList.
     */
    public ArrayList<NoticePersonnelInfo> receiver;
    public int source;
    public int sourceType;
    public int status;//状态
    public String title;//通知标题

    public String getCode_content() {
        return code_content;
    }

    public String getCode_title() {
        return code_title;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public String getContent() {
        return content;
    }

    public int getCount_all() {
        return count_all;
    }

    public int getCount_read() {
        return count_read;
    }

    public int getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public int getCreaterPuid() {
        return createrPuid;
    }

    public int getId() {
        return id;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getMsg_show() {
        return msg_show;
    }

    public int getProposer() {
        return proposer;
    }

    public ArrayList<NoticePersonnelInfo> getReceiver() {
        return receiver;
    }

    public int getSource() {
        return source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCode_content(String code_content) {
        this.code_content = code_content;
    }

    public void setCode_title(String code_title) {
        this.code_title = code_title;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_all(int count_all) {
        this.count_all = count_all;
    }

    public void setCount_read(int count_read) {
        this.count_read = count_read;
    }

    public void setCreaterId(int createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setCreaterPuid(int createrPuid) {
        this.createrPuid = createrPuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setMsg_show(int msg_show) {
        this.msg_show = msg_show;
    }

    public void setProposer(int proposer) {
        this.proposer = proposer;
    }

    public void setReceiver(ArrayList<NoticePersonnelInfo> receiver) {
        this.receiver = receiver;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor field for field; inserting or moving one write
     * shifts every read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code_content);
        dest.writeString(this.code_title);
        dest.writeLong(this.completeTime);
        dest.writeString(this.content);
        dest.writeInt(this.count_all);
        dest.writeInt(this.count_read);
        dest.writeInt(this.createrId);
        dest.writeString(this.createrName);
        dest.writeInt(this.createrPuid);
        dest.writeInt(this.id);
        dest.writeLong(this.insertTime);
        dest.writeInt(this.msg_show);
        dest.writeInt(this.proposer);
        // writeTypedList writes a length and then each element through
        // NoticePersonnelInfo.writeToParcel; a null list is written as length -1.
        dest.writeTypedList(this.receiver);
        dest.writeInt(this.source);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.status);
        dest.writeString(this.title);
    }

    /**
     * Only constructor, so instances of this class are built from a Parcel through CREATOR.
     */
    public ApproveNotice(Parcel in) {
        this.code_content = in.readString();
        this.code_title = in.readString();
        this.completeTime = in.readLong();
        this.content = in.readString();
        this.count_all = in.readInt();
        this.count_read = in.readInt();
        this.createrId = in.readInt();
        this.createrName = in.readString();
        this.createrPuid = in.readInt();
        this.id = in.readInt();
        this.insertTime = in.readLong();
        this.msg_show = in.readInt();
        this.proposer = in.readInt();
        // Reads the length and rebuilds each element with NoticePersonnelInfo.CREATOR; a length of
        // -1 gives back null.
        this.receiver = in.createTypedArrayList(NoticePersonnelInfo.CREATOR);
        this.source = in.readInt();
        this.sourceType = in.readInt();
        this.status = in.readInt();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<ApproveNotice> CREATOR = new Parcelable.Creator<ApproveNotice>() {
        @Override
        public ApproveNotice createFromParcel(Parcel source) {
            return new ApproveNotice(source);
        }

        @Override
        public ApproveNotice[] newArray(int size) {
            return new ApproveNotice[size];
        }
    };
}
