/*
 * A public-field record of one message, also reachable through getters and setters that read and
 * write the same fields. It crosses activities as a Parcelable: writeToParcel writes nineteen
 * fields, and the Parcel constructor reads them back in the same order. totalCount is left out of
 * the parcel as well, so a received copy has it at 0. MessageBodyActivity rebuilds the category
 * from cataid.
 */
package com.elnoren.mobile.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message of the message center as the server and the push channel send it: its category,
 * type, sender, times, description and body. The category object is rebuilt from cataid and
 * cataname, so it is not written to a parcel.
 */
public class MessageProfile implements Parcelable {
    public String id;
    public int cataid;
    public String cataname;
    public int typeid;
    public String typename;
    public String title;
    public String sender;
    public String sendername;
    /**
     * The times are longs and round-trip unchanged through writeLong and readLong; they are 0 when
     * unset.
     */
    public long sendtime;
    public long endtime;
    public long updatetime;
    public String description;
    public String body;
    public String logoimg;
    /**
     * invaild and unread are int flags, carried in the parcel as written; they are 0 when unset.
     */
    public int invaild;
    public int unread;
    public String sid;
    public String pid;
    public String uid;
    /**
     * Not part of the parcel; it is filled by code that needs it, such as MessageBodyActivity when
     * it is null.
     */
    public MessageCategory category;
    /**
     * Not part of the parcel, so it reads 0 on a copy received through an intent.
     */
    public int totalCount;

    /**
     * Creator the platform uses to rebuild instances. createFromParcel only delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MessageProfile> CREATOR = new Parcelable.Creator<MessageProfile>() {
        @Override
        public MessageProfile createFromParcel(Parcel source) {
            return new MessageProfile(source);
        }

        @Override
        public MessageProfile[] newArray(int size) {
            return new MessageProfile[size];
        }
    };

    /**
     * An empty instance for code that fills the fields itself; every field starts null or 0.
     */
    public MessageProfile() {
    }

    /**
     * Read order is the exact order of writeToParcel: id, cataid, cataname, typeid, typename,
     * title, sender, sendername, the three times, description, body, logoimg, invaild, unread,
     * sid, pid, uid. A field added on one side only shifts every later value.
     */
    public MessageProfile(Parcel in) {
        id = in.readString();
        cataid = in.readInt();
        cataname = in.readString();
        typeid = in.readInt();
        typename = in.readString();
        title = in.readString();
        sender = in.readString();
        sendername = in.readString();
        sendtime = in.readLong();
        endtime = in.readLong();
        updatetime = in.readLong();
        description = in.readString();
        body = in.readString();
        logoimg = in.readString();
        invaild = in.readInt();
        unread = in.readInt();
        sid = in.readString();
        pid = in.readString();
        uid = in.readString();
    }

    /**
     * Getters and setters touch the public fields directly, with no checks or copies.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCataid() {
        return cataid;
    }

    public void setCataid(int cataid) {
        this.cataid = cataid;
    }

    public String getCataname() {
        return cataname;
    }

    public void setCataname(String cataname) {
        this.cataname = cataname;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public long getSendtime() {
        return sendtime;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLogoimg() {
        return logoimg;
    }

    public void setLogoimg(String logoimg) {
        this.logoimg = logoimg;
    }

    public int getInvaild() {
        return invaild;
    }

    public void setInvaild(int invaild) {
        this.invaild = invaild;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public MessageCategory getCategory() {
        return category;
    }

    public void setCategory(MessageCategory category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with a read in the Parcel constructor. Strings may be null, since
        // writeString accepts null and readString returns it.
        dest.writeString(id);
        dest.writeInt(cataid);
        dest.writeString(cataname);
        dest.writeInt(typeid);
        dest.writeString(typename);
        dest.writeString(title);
        dest.writeString(sender);
        dest.writeString(sendername);
        dest.writeLong(sendtime);
        dest.writeLong(endtime);
        dest.writeLong(updatetime);
        dest.writeString(description);
        dest.writeString(body);
        dest.writeString(logoimg);
        dest.writeInt(invaild);
        dest.writeInt(unread);
        dest.writeString(sid);
        dest.writeString(pid);
        dest.writeString(uid);
    }

    /** The server's count of the category's messages, given with each page. */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
