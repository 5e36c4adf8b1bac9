/*
 * Holds one topic as the screens show it: praise state, plain and rich-text content, images,
 * creator, counts, attachments, permissions and score. It moves between screens either as an
 * Android Parcelable or through Java serialization. writeToParcel and the Parcel constructor walk
 * the same 27 fields in the same order. Lists and nested beans go through writeValue and
 * readValue, which tag each value with its type and so also carry null. Setters simply replace
 * fields, so an edit changes only the instance the caller holds.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.bean.ScoreItem;
import java.io.Serializable;
import java.util.List;

/**
 * TopicBody bean, filled from the server JSON and passed between screens.
 */
public class TopicBody implements Parcelable, Serializable {

    /**
     * A fixed UID means added fields keep older serialized forms readable, with missing fields
     * reading as 0, false or null. Java serialization also writes every non-null nested list and
     * bean, so PraiseUser, TopicImage, Attachment, UserAuth and ScoreItem must be Serializable
     * whenever they are set.
     */
    private static final long serialVersionUID = 1L;

    /**
     * createFromParcel hands the whole Parcel to the constructor, which reads from the current
     * position onward. newArray only allocates, so every slot of the returned array is null.
     */
    public static final Parcelable.Creator<TopicBody> CREATOR = new Parcelable.Creator<TopicBody>() {
        @Override
        public TopicBody createFromParcel(Parcel source) {
            return new TopicBody(source);
        }

        @Override
        public TopicBody[] newArray(int size) {
            return new TopicBody[size];
        }
    };

    private int isPraise;
    private int praise_count;
    private List<PraiseUser> praise_users;
    private long id;
    private String uuid;
    private String title;
    private String rtf_content;
    private int choice;
    private String text_content;
    private List<TopicImage> img_data;
    private String createrId;
    private String createrName;
    private long create_time;
    private String photo;
    private int reply_count;
    private int top;
    private String createrFacility;
    private boolean isRepost;
    private int type;
    private List<Attachment> attachment;
    private int readPersonCount;
    private String shareUrl;
    private UserAuth userAuth;
    private ScoreItem score;
    private String updateText;
    private String source_createrId;
    /**
     * Both text_content and rtf_content are parcelled regardless of this flag, so the receiving
     * screen gets both and chooses between them itself.
     */
    private int isRtf;

    public TopicBody() {
    }

    public TopicBody(Parcel in) {
        isPraise = in.readInt();
        praise_count = in.readInt();
        // readValue gives back an ArrayList here because writeValue stored a List. This class's
        // loader lets it find PraiseUser and the other app classes for the elements.
        praise_users = (List<PraiseUser>) in.readValue(getClass().getClassLoader());
        id = in.readLong();
        uuid = in.readString();
        title = in.readString();
        rtf_content = in.readString();
        choice = in.readInt();
        text_content = in.readString();
        img_data = (List<TopicImage>) in.readValue(getClass().getClassLoader());
        createrId = in.readString();
        createrName = in.readString();
        create_time = in.readLong();
        photo = in.readString();
        reply_count = in.readInt();
        top = in.readInt();
        createrFacility = in.readString();
        // Written as one byte, 1 or 0, and any non-zero byte reads back as true.
        isRepost = in.readByte() != 0;
        type = in.readInt();
        attachment = (List<Attachment>) in.readValue(getClass().getClassLoader());
        readPersonCount = in.readInt();
        shareUrl = in.readString();
        // Read with readValue rather than readParcelable, so the type tag the writer stored
        // decides the class. A null userAuth or score comes back as null.
        userAuth = (UserAuth) in.readValue(getClass().getClassLoader());
        score = (ScoreItem) in.readValue(getClass().getClassLoader());
        updateText = in.readString();
        source_createrId = in.readString();
        isRtf = in.readInt();
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public List<PraiseUser> getPraise_users() {
        return praise_users;
    }

    public void setPraise_users(List<PraiseUser> praise_users) {
        this.praise_users = praise_users;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRtf_content() {
        return rtf_content;
    }

    public int getChoice() {
        return choice;
    }

    public String getText_content() {
        return text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public List<TopicImage> getImg_data() {
        return img_data;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getPhoto() {
        return photo;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getCreaterFacility() {
        return createrFacility;
    }

    public boolean getIsRepost() {
        return isRepost;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public int getReadPersonCount() {
        return readPersonCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    public ScoreItem getScore() {
        return score;
    }

    public void setScore(ScoreItem score) {
        this.score = score;
    }

    public String getUpdateText() {
        return updateText;
    }

    public String getSource_createrId() {
        return source_createrId;
    }

    public int getIsRtf() {
        return isRtf;
    }

    public void setChoice(int choice) {
        this.choice = choice;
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

    public void setImg_data(List<TopicImage> img_data) {
        this.img_data = img_data;
    }

    public void setIsRepost(boolean isRepost) {
        this.isRepost = isRepost;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setReadPersonCount(int readPersonCount) {
        this.readPersonCount = readPersonCount;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract with the Parcel constructor. A new field must go in
        // at the same spot in both, or every field after it reads shifted values.
        dest.writeInt(isPraise);
        dest.writeInt(praise_count);
        // writeValue writes a type tag before each value, so lists, nested beans and null can all
        // use one call. Each element must be a type Parcel can write, such as a Parcelable or
        // Serializable, or the call throws at write time.
        dest.writeValue(praise_users);
        dest.writeLong(id);
        dest.writeString(uuid);
        dest.writeString(title);
        dest.writeString(rtf_content);
        dest.writeInt(choice);
        dest.writeString(text_content);
        dest.writeValue(img_data);
        dest.writeString(createrId);
        dest.writeString(createrName);
        dest.writeLong(create_time);
        dest.writeString(photo);
        dest.writeInt(reply_count);
        dest.writeInt(top);
        dest.writeString(createrFacility);
        // The boolean travels as a byte because this code writes no boolean directly. The matching
        // read turns it back with a non-zero test.
        dest.writeByte((byte) (isRepost ? 1 : 0));
        dest.writeInt(type);
        dest.writeValue(attachment);
        dest.writeInt(readPersonCount);
        dest.writeString(shareUrl);
        dest.writeValue(userAuth);
        dest.writeValue(score);
        dest.writeString(updateText);
        dest.writeString(source_createrId);
        dest.writeInt(isRtf);
    }
}
