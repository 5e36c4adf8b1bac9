/*
 * Holds one reply to a topic: its text, images, mentions, attachments, score, praise state,
 * creator and the reply it answers. It moves between screens as an Android Parcelable or by Java
 * serialization. Replies nest, since second_data holds child replies and replyTo holds the
 * answered reply, both of this same type. Parcelling or serializing one reply therefore also
 * writes every reply reachable from it. writeToParcel and the Parcel constructor share one order
 * for all 26 fields.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.TopicReplyCreator;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.bean.ScoreItem;
import java.io.Serializable;
import java.util.List;

/**
 * TopicReply bean, filled from the server JSON and passed between screens.
 */
public class TopicReply implements Parcelable, Serializable {

    /**
     * A fixed UID means added fields leave old serialized replies readable, with defaults for the
     * new fields. Serialization walks the nested lists and beans, so TopicImage, AtToInfo,
     * Attachment and ScoreItem must be Serializable whenever they are present.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android rebuilds replies, including the nested ones that readValue finds, through this
     * creator, so it must match the field order of writeToParcel.
     */
    public static final Parcelable.Creator<TopicReply> CREATOR = new TopicReplyCreator();

    private long id;
    private String contentTag;
    private String content;
    private List<TopicImage> img_data;
    private String updateText;
    private List<AtToInfo> atTo;
    private List<Attachment> attachment;
    /**
     * Holds an int, so unlike the long id it reaches only up to 2147483647.
     */
    private int parent_id;
    private int top;
    private String creater_id;
    private ScoreItem score;
    /**
     * Child replies of the same type. writeValue writes each one in full through its own
     * writeToParcel, including that child's own children.
     */
    private List<TopicReply> second_data;
    private int isPraise;
    private int praiseCount;
    private String creater_name;
    private int createrPuid;
    /**
     * The answered reply, kept as a full TopicReply inside this one, so its own replyTo and
     * second_data travel with it.
     */
    private TopicReply replyTo;
    private String photo;
    private String createrFacility;
    private String floor;
    private int attentionStatus;
    private long create_time;
    private String replyToUid;
    private int replyToPuid;
    private String replyToName;
    private String uuid;

    public TopicReply() {
    }

    public TopicReply(Parcel in) {
        id = in.readLong();
        contentTag = in.readString();
        content = in.readString();
        // readValue returns an ArrayList built with this class's loader, and a list written as
        // null reads back as null.
        img_data = (List<TopicImage>) in.readValue(getClass().getClassLoader());
        updateText = in.readString();
        atTo = (List<AtToInfo>) in.readValue(getClass().getClassLoader());
        attachment = (List<Attachment>) in.readValue(getClass().getClassLoader());
        parent_id = in.readInt();
        top = in.readInt();
        creater_id = in.readString();
        score = (ScoreItem) in.readValue(getClass().getClassLoader());
        // For every nested reply, readValue goes back through this type's CREATOR, so a reply tree
        // costs one full read per node. A null list stays null.
        second_data = (List<TopicReply>) in.readValue(getClass().getClassLoader());
        isPraise = in.readInt();
        praiseCount = in.readInt();
        creater_name = in.readString();
        createrPuid = in.readInt();
        // The same nested read as second_data. A reply that answers no other reply stores null and
        // reads back null.
        replyTo = (TopicReply) in.readValue(getClass().getClassLoader());
        photo = in.readString();
        createrFacility = in.readString();
        floor = in.readString();
        attentionStatus = in.readInt();
        create_time = in.readLong();
        replyToUid = in.readString();
        replyToPuid = in.readInt();
        replyToName = in.readString();
        uuid = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TopicImage> getImg_data() {
        return img_data;
    }

    public String getUpdateText() {
        return updateText;
    }

    public List<AtToInfo> getAtTo() {
        return atTo;
    }

    public void setAtTo(List<AtToInfo> atTo) {
        this.atTo = atTo;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getTop() {
        return top;
    }

    public String getCreater_id() {
        return creater_id;
    }

    public ScoreItem getScore() {
        return score;
    }

    public void setScore(ScoreItem score) {
        this.score = score;
    }

    public List<TopicReply> getSecond_data() {
        return second_data;
    }

    public void setSecond_data(List<TopicReply> second_data) {
        this.second_data = second_data;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getCreater_name() {
        return creater_name;
    }

    public int getCreaterPuid() {
        return createrPuid;
    }

    public TopicReply getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(TopicReply replyTo) {
        this.replyTo = replyTo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCreaterFacility() {
        return createrFacility;
    }

    public void setCreaterFacility(String createrFacility) {
        this.createrFacility = createrFacility;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getReplyToUid() {
        return replyToUid;
    }

    public int getReplyToPuid() {
        return replyToPuid;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract with the Parcel constructor. A field inserted in
        // only one of the two methods shifts every value after it.
        dest.writeLong(id);
        dest.writeString(contentTag);
        dest.writeString(content);
        // writeValue tags each list and bean with its type, so nulls survive. An element that
        // Parcel cannot write makes the call throw.
        dest.writeValue(img_data);
        dest.writeString(updateText);
        dest.writeValue(atTo);
        dest.writeValue(attachment);
        dest.writeInt(parent_id);
        dest.writeInt(top);
        dest.writeString(creater_id);
        dest.writeValue(score);
        dest.writeValue(second_data);
        dest.writeInt(isPraise);
        dest.writeInt(praiseCount);
        dest.writeString(creater_name);
        dest.writeInt(createrPuid);
        dest.writeValue(replyTo);
        dest.writeString(photo);
        dest.writeString(createrFacility);
        dest.writeString(floor);
        dest.writeInt(attentionStatus);
        dest.writeLong(create_time);
        dest.writeString(replyToUid);
        dest.writeInt(replyToPuid);
        dest.writeString(replyToName);
        dest.writeString(uuid);
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public void setCreaterPuid(int createrPuid) {
        this.createrPuid = createrPuid;
    }

    /**
     * Lets callers pass a numeric id, which is stored as its decimal string, so 42 becomes "42"
     * and getCreater_id returns a String either way.
     */
    public void setCreater_id(int creater_id) {
        this.creater_id = String.valueOf(creater_id);
    }

    public void setCreater_id(String creater_id) {
        this.creater_id = creater_id;
    }

    public void setCreater_name(String creater_name) {
        this.creater_name = creater_name;
    }

    public void setImg_data(List<TopicImage> img_data) {
        this.img_data = img_data;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }

    public void setReplyToPuid(int replyToPuid) {
        this.replyToPuid = replyToPuid;
    }

    public void setReplyToUid(String replyToUid) {
        this.replyToUid = replyToUid;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }
}
