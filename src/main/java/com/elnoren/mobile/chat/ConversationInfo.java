/*
 * Models one row of the conversation list and moves it between components. A row can be built
 * empty and filled by setters, rebuilt from a Parcel, or read from JSON by fromJsonStr, which
 * fills only some fields. Styled content is flattened to plain text in a parcel, and the two tag
 * objects are not parceled, so a rebuilt row loses its spans, tagObj and tagObj2.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import chat.info.ConversationInfoCreator;

import org.json.JSONObject;

/**
 * One row of the conversation list: a chat, a group, a folder or a message entry, by its type.
 */
public class ConversationInfo implements Parcelable {

    public static final Parcelable.Creator<ConversationInfo> CREATOR = new ConversationInfoCreator();

    private String id;
    private int type;
    private String title;
    private String title2;
    /**
     * A Spannable, so previews can carry styling; only its text survives parceling or JSON.
     */
    private Spannable content;
    private String pic;
    private String listPic;
    private int imageResourse;
    private int unReadCount;
    private long lastMsgTime;
    private int top;
    /**
     * Starts at 1 for rows made with the no-arg constructor or fromJsonStr. A parcel carries its
     * own value, and this class has no setter for it.
     */
    private int showNum = 1;
    private boolean noDisturbing;
    private boolean myGroup;
    private String tag;
    private ChatCourseInfo chatCourseInfo;
    /**
     * Free slots for callers to hang objects on. writeToParcel skips them, so they are always null
     * after a parcel round trip.
     */
    private Object tagObj;
    private Object tagObj2;

    public ConversationInfo() {
    }

    public ConversationInfo(Parcel in) {
        id = in.readString();
        type = in.readInt();
        title = in.readString();
        title2 = in.readString();
        String text = in.readString();
        // A null string stays null rather than becoming an empty SpannableString, so callers can
        // still tell no content from empty content.
        content = text == null ? null : new SpannableString(text);
        pic = in.readString();
        listPic = in.readString();
        imageResourse = in.readInt();
        unReadCount = in.readInt();
        lastMsgTime = in.readLong();
        top = in.readInt();
        showNum = in.readInt();
        noDisturbing = in.readByte() != 0;
        myGroup = in.readByte() != 0;
        tag = in.readString();
        chatCourseInfo = in.readParcelable(ChatCourseInfo.class.getClassLoader());
    }

    /**
     * The unread count of a message entry is kept under the same type code as its conversation row.
     */
    public static int convertToMessageSpeciesType(int conversationType) {
        // Returns its argument unchanged; for example, type 5 maps to 5.
        return conversationType;
    }

    /**
     * Reads a conversation saved as JSON (forward history); null when the text is not a conversation.
     */
    public static ConversationInfo fromJsonStr(String json) {
        // Null or empty text returns null without touching the JSON parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ConversationInfo info = new ConversationInfo();
            // The null fallback keeps a missing key as null instead of an empty string.
            info.id = object.optString("id", null);
            // Missing numeric and boolean keys read as 0 or false, so a row without lastMsgTime
            // gets time 0. Fields not read here (unread count, image resource, no-disturbing flag,
            // tag, course info) keep their defaults, and showNum stays 1.
            info.type = object.optInt("type");
            info.title = object.optString("title", null);
            info.title2 = object.optString("title2", null);
            String text = object.optString("content", null);
            info.content = text == null ? null : new SpannableString(text);
            info.pic = object.optString("pic", null);
            info.listPic = object.optString("listPic", null);
            info.lastMsgTime = object.optLong("lastMsgTime");
            info.top = object.optInt("top");
            info.myGroup = object.optBoolean("myGroup");
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public Spannable getContent() {
        return content;
    }

    public void setContent(Spannable content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getListPic() {
        return listPic;
    }

    public void setListPic(String listPic) {
        this.listPic = listPic;
    }

    public void setImageResourse(int imageResourse) {
        this.imageResourse = imageResourse;
    }

    public int getImageResourse() {
        return imageResourse;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    /**
     * Rows sort by their last message; a row with none (an entry or an empty folder) sorts last.
     */
    public long getLastSortTime() {
        // Same value as getLastMsgTime; for example, a row with lastMsgTime 0 gets sort time 0.
        return lastMsgTime;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getShowNum() {
        return showNum;
    }

    public boolean isNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    public boolean isMyGroup() {
        return myGroup;
    }

    public void setMyGroup(boolean myGroup) {
        this.myGroup = myGroup;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ChatCourseInfo getChatCourseInfo() {
        return chatCourseInfo;
    }

    public Object getTagObj() {
        return tagObj;
    }

    public void setTagObj(Object tagObj) {
        this.tagObj = tagObj;
    }

    public Object getTagObj2() {
        return tagObj2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(title2);
        // Only the characters are written; the Parcel constructor wraps them in a new
        // SpannableString with no spans.
        dest.writeString(content == null ? null : content.toString());
        dest.writeString(pic);
        dest.writeString(listPic);
        dest.writeInt(imageResourse);
        dest.writeInt(unReadCount);
        dest.writeLong(lastMsgTime);
        dest.writeInt(top);
        dest.writeInt(showNum);
        dest.writeByte((byte) (noDisturbing ? 1 : 0));
        dest.writeByte((byte) (myGroup ? 1 : 0));
        dest.writeString(tag);
        // Written last with writeParcelable, so the nested ChatCourseInfo and its class name
        // follow the tag. The read side uses ChatCourseInfo's class loader to find it.
        dest.writeParcelable(chatCourseInfo, flags);
    }
}
