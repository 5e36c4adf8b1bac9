/*
 * A data object for a course shared in chat. It holds type codes, titles, logo, urls, live
 * parameters and status, course info, a description map and group discussion data. It moves
 * between screens both as a Parcelable, built through AttChatCourseCreator, and as a Serializable.
 * The Parcel constructor and writeToParcel must handle the fields in the same order. Nested
 * objects and the map go through writeValue and readValue, and courseInfo goes through
 * writeParcelable. Most fields have only getters, so their values come from a parcel or from
 * deserialization.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;
import chat.info.AttChatCourseCreator;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveStatus;
import java.io.Serializable;
import java.util.HashMap;

/**
 * AttChatCourse bean, filled from the server JSON and passed between screens.
 */
public class AttChatCourse implements Parcelable, Serializable {

    /**
     * A fixed id, so serialized instances stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The Parcelable framework looks up this field by name; AttChatCourseCreator builds the
     * instances.
     */
    public static final Parcelable.Creator<AttChatCourse> CREATOR = new AttChatCourseCreator();

    private int type;
    private String subTitle;
    private LiveParams liveParams;
    private int toolbarType;
    /**
     * Written with writeValue, which Parcel stores as a map; readValue returns it as a HashMap.
     */
    private HashMap<String,String> description;
    private String title;
    private AttCourseInfo courseInfo;
    private LiveStatus liveStatus;
    private int msgStatus;
    private String typeTitle;
    private String logo;
    private String tjTitle;
    private String startends;
    private String aid;
    private int activeType;
    private String url;
    private String planId;
    private String curl;
    private int ishtml;
    private String timeLongch;
    private GroupDiscussParm group;

    public AttChatCourse() {
    }

    public AttChatCourse(Parcel in) {
        type = in.readInt();
        subTitle = in.readString();
        // readValue returns whatever writeValue wrote. LiveParams, LiveStatus and GroupDiscussParm
        // must be types Parcel can marshal, such as Parcelable or Serializable, or writeValue
        // throws.
        liveParams = (LiveParams) in.readValue(getClass().getClassLoader());
        toolbarType = in.readInt();
        // The cast is unchecked: the map's key and value types are not verified when it is read.
        description = (HashMap<String,String>) in.readValue(getClass().getClassLoader());
        title = in.readString();
        // Pairs with writeParcelable and reads through AttCourseInfo's class loader; a null
        // written there reads back as null.
        courseInfo = in.readParcelable(AttCourseInfo.class.getClassLoader());
        liveStatus = (LiveStatus) in.readValue(getClass().getClassLoader());
        msgStatus = in.readInt();
        typeTitle = in.readString();
        logo = in.readString();
        tjTitle = in.readString();
        startends = in.readString();
        aid = in.readString();
        activeType = in.readInt();
        url = in.readString();
        planId = in.readString();
        curl = in.readString();
        ishtml = in.readInt();
        timeLongch = in.readString();
        // The last field read, matching the last write in writeToParcel.
        group = (GroupDiscussParm) in.readValue(getClass().getClassLoader());
    }

    /**
     * Only type, subTitle, toolbarType, description, title and logo have setters; the rest are
     * read-only here.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public LiveParams getLiveParams() {
        return liveParams;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public HashMap<String,String> getDescription() {
        return description;
    }

    public void setDescription(HashMap<String,String> description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AttCourseInfo getCourseInfo() {
        return courseInfo;
    }

    public LiveStatus getLiveStatus() {
        return liveStatus;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTjTitle() {
        return tjTitle;
    }

    public String getStartends() {
        return startends;
    }

    public String getAid() {
        return aid;
    }

    public int getActiveType() {
        return activeType;
    }

    public String getUrl() {
        return url;
    }

    public String getPlanId() {
        return planId;
    }

    public String getCurl() {
        return curl;
    }

    public int getIshtml() {
        return ishtml;
    }

    public String getTimeLongch() {
        return timeLongch;
    }

    public GroupDiscussParm getGroup() {
        return group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(subTitle);
        dest.writeValue(liveParams);
        dest.writeInt(toolbarType);
        dest.writeValue(description);
        dest.writeString(title);
        // The flags are passed through to the nested course info.
        dest.writeParcelable(courseInfo, flags);
        dest.writeValue(liveStatus);
        dest.writeInt(msgStatus);
        dest.writeString(typeTitle);
        dest.writeString(logo);
        dest.writeString(tjTitle);
        dest.writeString(startends);
        dest.writeString(aid);
        dest.writeInt(activeType);
        dest.writeString(url);
        dest.writeString(planId);
        dest.writeString(curl);
        dest.writeInt(ishtml);
        dest.writeString(timeLongch);
        // Any new field must be added here and in the Parcel constructor at the same position.
        dest.writeValue(group);
    }
}
