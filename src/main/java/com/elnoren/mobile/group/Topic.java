/*
 * Holds one topic as plain fields behind getters and setters, and moves it between screens either
 * by Java serialization or through a Parcel. For the Parcel path, CREATOR calls the Parcel
 * constructor, which must read the fields in exactly the order writeToParcel writes them. Nested
 * objects such as attachments, images, the last reply, the group and userAuth travel with
 * writeValue and readValue. Only circle uses writeParcelable and readParcelable. When you add a
 * field, add it to both methods at the same position.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.group.bean.ScoreItem;
import java.io.Serializable;
import java.util.List;

/**
 * Topic bean, filled from the server JSON and passed between screens.
 */
public class Topic implements Parcelable, Serializable {

    /**
     * Kept fixed so that serialized topics stay readable. Java serialization also writes every
     * nested object field, so those types must be Serializable as well, or writing fails with
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Rebuilds a Topic by passing the Parcel to the Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    private int choice;
    private String title;
    private int alreadlyRead;
    private int remind;
    private List<Attachment> attachment;
    private String content;
    private List<TopicImage> content_imgs;
    private boolean activeTopic;
    private String photo;
    private String createrId;
    private String createrName;
    private int reply_count;
    private int praise_count;
    private int isPraise;
    private String createrFacility;
    private List<PrefixItem> prefix;
    private LastReply lastReply;
    /**
     * create_time is a long but update_time is an int. Each one is written and read with a
     * matching writeLong/readLong or writeInt/readInt pair, so changing either type means changing
     * both methods.
     */
    private long create_time;
    private int readPersonCount;
    private int update_time;
    private String uuid;
    private long id;
    private String create_puid;
    private Group group;
    private UserAuth userAuth;
    private int top;
    private TopicBody topicBody;
    private ScoreItem score;
    private EditorData editorData;
    private boolean isRepost;
    private int type;
    private String shareUrl;
    private Circle4ReplyMe circle;    // the group the topic was posted in
    /**
     * In the shown code only the Parcel constructor assigns bbsid, and there is no setter.
     */
    private String bbsid;

    public Topic() {
    }

    /**
     * Mirrors writeToParcel step for step. One call out of order shifts every later read onto the
     * wrong bytes, so for example a string read could land on an int.
     */
    public Topic(Parcel in) {
        choice = in.readInt();
        title = in.readString();
        alreadlyRead = in.readInt();
        remind = in.readInt();
        // The cast to a list is unchecked. The element type is not verified at runtime, so a wrong
        // type only surfaces when an element is used.
        attachment = (List<Attachment>) in.readValue(getClass().getClassLoader());
        content = in.readString();
        content_imgs = (List<TopicImage>) in.readValue(getClass().getClassLoader());
        // activeTopic travels as one byte. For example, true is written as 1, read back as 1, and
        // 1 != 0 gives true.
        activeTopic = in.readByte() != 0;
        photo = in.readString();
        createrId = in.readString();
        createrName = in.readString();
        reply_count = in.readInt();
        praise_count = in.readInt();
        isPraise = in.readInt();
        createrFacility = in.readString();
        prefix = (List<PrefixItem>) in.readValue(getClass().getClassLoader());
        lastReply = (LastReply) in.readValue(getClass().getClassLoader());
        create_time = in.readLong();
        readPersonCount = in.readInt();
        update_time = in.readInt();
        uuid = in.readString();
        id = in.readLong();
        create_puid = in.readString();
        group = (Group) in.readValue(getClass().getClassLoader());
        userAuth = (UserAuth) in.readValue(getClass().getClassLoader());
        top = in.readInt();
        topicBody = (TopicBody) in.readValue(getClass().getClassLoader());
        score = (ScoreItem) in.readValue(getClass().getClassLoader());
        editorData = (EditorData) in.readValue(getClass().getClassLoader());
        isRepost = in.readByte() != 0;
        type = in.readInt();
        shareUrl = in.readString();
        // Unlike the readValue fields, circle must be read with readParcelable because it was
        // written with writeParcelable; the two pairs use different layouts and cannot be mixed.
        circle = in.readParcelable(Circle4ReplyMe.class.getClassLoader());
        bbsid = in.readString();
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAlreadlyRead() {
        return alreadlyRead;
    }

    public void setAlreadlyRead(int alreadlyRead) {
        this.alreadlyRead = alreadlyRead;
    }

    public int getRemind() {
        return remind;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TopicImage> getContent_imgs() {
        return content_imgs;
    }

    public boolean isActiveTopic() {
        return activeTopic;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    /**
     * praise_count and isPraise are independent fields, and nothing here keeps the count in step
     * when the flag changes.
     */
    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getCreaterFacility() {
        return createrFacility;
    }

    public List<PrefixItem> getPrefix() {
        return prefix;
    }

    public LastReply getLastReply() {
        return lastReply;
    }

    public void setLastReply(LastReply lastReply) {
        this.lastReply = lastReply;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getReadPersonCount() {
        return readPersonCount;
    }

    public void setReadPersonCount(int readPersonCount) {
        this.readPersonCount = readPersonCount;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreate_puid() {
        return create_puid;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public TopicBody getTopicBody() {
        return topicBody;
    }

    public void setTopicBody(TopicBody topicBody) {
        this.topicBody = topicBody;
    }

    public ScoreItem getScore() {
        return score;
    }

    public void setEditorData(EditorData editorData) {
        this.editorData = editorData;
    }

    /**
     * Returns the boolean isRepost even though the getter is named getIsRepost.
     */
    public boolean getIsRepost() {
        return isRepost;
    }

    public int getType() {
        return type;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Circle4ReplyMe getCircle() {
        return circle;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. writeValue is used for the
     * nested lists and objects so that null values keep their type tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(choice);
        dest.writeString(title);
        dest.writeInt(alreadlyRead);
        dest.writeInt(remind);
        dest.writeValue(attachment);
        dest.writeString(content);
        dest.writeValue(content_imgs);
        dest.writeByte((byte) (activeTopic ? 1 : 0));
        dest.writeString(photo);
        dest.writeString(createrId);
        dest.writeString(createrName);
        dest.writeInt(reply_count);
        dest.writeInt(praise_count);
        dest.writeInt(isPraise);
        dest.writeString(createrFacility);
        dest.writeValue(prefix);
        dest.writeValue(lastReply);
        dest.writeLong(create_time);
        dest.writeInt(readPersonCount);
        dest.writeInt(update_time);
        dest.writeString(uuid);
        dest.writeLong(id);
        dest.writeString(create_puid);
        dest.writeValue(group);
        dest.writeValue(userAuth);
        dest.writeInt(top);
        dest.writeValue(topicBody);
        dest.writeValue(score);
        dest.writeValue(editorData);
        // isRepost uses the same byte encoding as activeTopic: 1 for true and 0 for false.
        dest.writeByte((byte) (isRepost ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(shareUrl);
        // flags are passed on so that circle's own writeToParcel sees the same write flags as this
        // topic.
        dest.writeParcelable(circle, flags);
        dest.writeString(bbsid);
    }

    public void setContent_imgs(List<TopicImage> content_imgs) {
        this.content_imgs = content_imgs;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCreaterFacility(String createrFacility) {
        this.createrFacility = createrFacility;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setIsRepost(boolean isRepost) {
        this.isRepost = isRepost;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setScore(ScoreItem score) {
        this.score = score;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns whatever the Parcel constructor read, or null on a Topic built with the no-argument
     * constructor.
     */
    public String getBbsid() {
        return bbsid;
    }
}
