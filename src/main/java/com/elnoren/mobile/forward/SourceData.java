/*
 * Carries whatever is being forwarded as one object: an int source type plus one nullable slot per
 * kind of content. Most slots are typed as app beans, and three of them (resWebJson, courseJson,
 * subjectJson) are raw strings. It can move between screens as a Parcelable, through writeToParcel
 * and the Parcel constructor, or by Java serialization. The two parcel methods must handle the
 * same nineteen fields in the same order with matching calls, because an extra or reordered field
 * shifts every later read.
 */
package com.elnoren.mobile.forward;

import com.elnoren.mobile.group.widget.UserForwordInfo;
import com.elnoren.mobile.resource.AttStudyRoom;
import android.os.Parcel;
import android.os.Parcelable;
import app.chat.forward.SourceDataCreator;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.opencourse.CourseInfoBean;
import com.elnoren.mobile.group.TopicFolder;
import java.io.Serializable;
import java.util.List;

/**
 * SourceData bean, filled from the server JSON and passed between screens.
 */
public class SourceData implements Parcelable, Serializable {

    /**
     * Fixed at 1L so that the serialized form keeps its identity; changing it makes previously
     * serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The platform uses this to rebuild SourceData from a Parcel and to create typed arrays.
     */
    public static final Parcelable.Creator<SourceData> CREATOR = new SourceDataCreator();

    /**
     * Tells which of the slots below holds the content, but nothing here checks that the matching
     * slot is set. The no-arg constructor leaves it at 0.
     */
    private int sourceType;
    private AttWebPage attWebPage;
    private Account user;
    private DalneTiaFile1 dalneTiaFile;
    private Resource resource;
    private Attachment chatAttachment;
    private String resWebJson;
    /**
     * Written with writeValue, so after a parcel round trip this comes back as a new ArrayList
     * built element by element, not the list that was set.
     */
    private List<ForwardPictureInfo> pictureInfoList;
    private Topic topic;
    private Group group;
    private String courseJson;
    private String subjectJson;
    private NoteInfo noteInfo;
    private AttChatGroup attChatGroup;
    private AttStudyRoom attStudyRoom;
    private UserForwordInfo userForwordInfo;
    private NoteBook noteBook;
    private TopicFolder topicFolder;
    private CourseInfoBean courseInfoBean;

    public SourceData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int first, then objects through
     * readValue and the three JSON fields through readString. Each readValue uses this class's
     * loader to resolve the stored class name. A null written on the other side comes back as
     * null, so every slot may be null afterwards.
     */
    public SourceData(Parcel in) {
        sourceType = in.readInt();
        attWebPage = (AttWebPage) in.readValue(getClass().getClassLoader());
        user = (Account) in.readValue(getClass().getClassLoader());
        dalneTiaFile = (DalneTiaFile1) in.readValue(getClass().getClassLoader());
        resource = (Resource) in.readValue(getClass().getClassLoader());
        chatAttachment = (Attachment) in.readValue(getClass().getClassLoader());
        resWebJson = in.readString();
        // This cast is unchecked: the parcel only records that a list was written, so the element
        // type is not verified at this point.
        pictureInfoList = (List<ForwardPictureInfo>) in.readValue(getClass().getClassLoader());
        topic = (Topic) in.readValue(getClass().getClassLoader());
        group = (Group) in.readValue(getClass().getClassLoader());
        courseJson = in.readString();
        subjectJson = in.readString();
        noteInfo = (NoteInfo) in.readValue(getClass().getClassLoader());
        attChatGroup = (AttChatGroup) in.readValue(getClass().getClassLoader());
        attStudyRoom = (AttStudyRoom) in.readValue(getClass().getClassLoader());
        userForwordInfo = (UserForwordInfo) in.readValue(getClass().getClassLoader());
        noteBook = (NoteBook) in.readValue(getClass().getClassLoader());
        topicFolder = (TopicFolder) in.readValue(getClass().getClassLoader());
        courseInfoBean = (CourseInfoBean) in.readValue(getClass().getClassLoader());
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setAttWebPage(AttWebPage attWebPage) {
        this.attWebPage = attWebPage;
    }

    public Account getUser() {
        return user;
    }

    public void setUser(Account user) {
        this.user = user;
    }

    public DalneTiaFile1 getDalneTiaFile() {
        return dalneTiaFile;
    }

    public void setDalneTiaFile(DalneTiaFile1 dalneTiaFile) {
        this.dalneTiaFile = dalneTiaFile;
    }

    public Resource getResource() {
        return resource;
    }

    public Attachment getChatAttachment() {
        return chatAttachment;
    }

    public void setChatAttachment(Attachment chatAttachment) {
        this.chatAttachment = chatAttachment;
    }

    public String getResWebJson() {
        return resWebJson;
    }

    public void setResWebJson(String resWebJson) {
        this.resWebJson = resWebJson;
    }

    /**
     * Returns the stored list itself, so changes the caller makes also change this object's list.
     */
    public List<ForwardPictureInfo> getPictureInfoList() {
        return pictureInfoList;
    }

    public void setPictureInfoList(List<ForwardPictureInfo> pictureInfoList) {
        this.pictureInfoList = pictureInfoList;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setCourseJson(String courseJson) {
        this.courseJson = courseJson;
    }

    public void setSubjectJson(String subjectJson) {
        this.subjectJson = subjectJson;
    }

    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public void setAttChatGroup(AttChatGroup attChatGroup) {
        this.attChatGroup = attChatGroup;
    }

    /**
     * 0 means none of the written values carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every object slot goes through writeValue, which writes a type tag before the value and
     * accepts null. The value's type must be one that writeValue supports, such as a Parcelable, a
     * List or a Serializable, or the call throws at write time.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceType);
        dest.writeValue(attWebPage);
        dest.writeValue(user);
        dest.writeValue(dalneTiaFile);
        dest.writeValue(resource);
        dest.writeValue(chatAttachment);
        // Strings use writeString rather than writeValue, so the constructor must read them with
        // readString at the same positions.
        dest.writeString(resWebJson);
        dest.writeValue(pictureInfoList);
        dest.writeValue(topic);
        dest.writeValue(group);
        dest.writeString(courseJson);
        dest.writeString(subjectJson);
        dest.writeValue(noteInfo);
        dest.writeValue(attChatGroup);
        dest.writeValue(attStudyRoom);
        dest.writeValue(userForwordInfo);
        dest.writeValue(noteBook);
        dest.writeValue(topicFolder);
        dest.writeValue(courseInfoBean);
    }

    public void setAttStudyRoom(AttStudyRoom attStudyRoom) {
        this.attStudyRoom = attStudyRoom;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setUserForwordInfo(UserForwordInfo userForwordInfo) {
        this.userForwordInfo = userForwordInfo;
    }

    public void setNoteBook(NoteBook noteBook) {
        this.noteBook = noteBook;
    }

    public void setTopicFolder(TopicFolder topicFolder) {
        this.topicFolder = topicFolder;
    }

    public CourseInfoBean getCourseInfoBean() {
        return courseInfoBean;
    }

    public void setCourseInfoBean(CourseInfoBean courseInfoBean) {
        this.courseInfoBean = courseInfoBean;
    }
}
