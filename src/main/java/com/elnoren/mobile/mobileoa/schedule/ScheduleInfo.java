/*
 * Carries one to-do between screens, the alarm path and the local store as a Parcelable, with only
 * getters and setters and no logic of its own. Its two ids link it to the device row (cid, taken
 * from insertTodo on save) and to the server copy (sid, set to ScheduleSync.NONE when a new item
 * is saved). The Parcel constructor and writeToParcel must list all sixteen fields in the same
 * order and with the same types.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import app.oa.schedule.ScheduleInfoCreator;

/**
 * A to-do (schedule) item, kept on the device (cid) and on the server (sid).
 */
public class ScheduleInfo implements Parcelable {

    public static final Parcelable.Creator<ScheduleInfo> CREATOR = new ScheduleInfoCreator();

    /**
     * Local row id. It is 0 until set, and ScheduleDetailActivity stores here what insertTodo
     * returns.
     */
    private int cid;
    /**
     * Server id. The detail screen sends an item with ScheduleSync.NONE here through addTodo, and
     * an item with any other value through editTodo.
     */
    private int sid;
    /**
     * Uid of the owning account, filled from AccountManager's current account when a new item is
     * saved.
     */
    private String account;
    private String title;
    /**
     * JSON of the single attachment, read by Attachment.getAttachmentFromJson. The detail screen
     * treats null and "" the same, as no attachment.
     */
    private String attContent;
    /**
     * 0 means not done. ScheduleAlarmReceivr shows reminders only when this is 0.
     */
    private int donestate;
    private int readstate;
    /**
     * Milliseconds since the epoch, as java.util.Date takes them. The reminder dialog shows it
     * only when it is above 0, so 0 means no time.
     */
    private long happentime;
    private long remindtime;
    private int remindState;
    private int flag;
    private int doType;
    private int prioritynew;
    private int orderposition;
    private int lableId;
    private String lable;

    public ScheduleInfo() {
    }

    /**
     * Reads in writeToParcel's order. The ints, strings and both longs must match one for one; for
     * example, swapping happentime and remindtime on only one side would silently swap the two
     * times.
     */
    public ScheduleInfo(Parcel in) {
        cid = in.readInt();
        sid = in.readInt();
        account = in.readString();
        title = in.readString();
        attContent = in.readString();
        donestate = in.readInt();
        readstate = in.readInt();
        happentime = in.readLong();
        remindtime = in.readLong();
        remindState = in.readInt();
        flag = in.readInt();
        doType = in.readInt();
        prioritynew = in.readInt();
        orderposition = in.readInt();
        lableId = in.readInt();
        lable = in.readString();
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttContent() {
        return attContent;
    }

    public int getDonestate() {
        return donestate;
    }

    public void setDonestate(int donestate) {
        this.donestate = donestate;
    }

    public int getReadstate() {
        return readstate;
    }

    public void setReadstate(int readstate) {
        this.readstate = readstate;
    }

    public long getHappentime() {
        return happentime;
    }

    public void setHappentime(long happentime) {
        this.happentime = happentime;
    }

    public long getRemindtime() {
        return remindtime;
    }

    public void setRemindtime(long remindtime) {
        this.remindtime = remindtime;
    }

    public int getRemindState() {
        return remindState;
    }

    public void setRemindState(int remindState) {
        this.remindState = remindState;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public void setAttContent(String attContent) {
        this.attContent = attContent;
    }

    public void setPrioritynew(int prioritynew) {
        this.prioritynew = prioritynew;
    }

    public int getLableId() {
        return lableId;
    }

    public String getLable() {
        return lable;
    }

    public int getPrioritynew() {
        return prioritynew;
    }

    public int getOrderposition() {
        return orderposition;
    }

    public void setOrderposition(int orderposition) {
        this.orderposition = orderposition;
    }

    public void setLableId(int lableId) {
        this.lableId = lableId;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cid);
        dest.writeInt(sid);
        dest.writeString(account);
        dest.writeString(title);
        dest.writeString(attContent);
        dest.writeInt(donestate);
        dest.writeInt(readstate);
        dest.writeLong(happentime);
        dest.writeLong(remindtime);
        dest.writeInt(remindState);
        dest.writeInt(flag);
        dest.writeInt(doType);
        dest.writeInt(prioritynew);
        dest.writeInt(orderposition);
        dest.writeInt(lableId);
        dest.writeString(lable);
    }
}
