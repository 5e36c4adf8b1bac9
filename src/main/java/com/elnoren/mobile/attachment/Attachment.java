/*
 * Holds one attachment of any kind. attachmentType says which kind, and the card views in this
 * package read the matching att_ field for their kind. Gson fills the object from server JSON by
 * matching field names to keys. The Parcel constructor and writeToParcel carry it between screens
 * by reading and writing every field in one fixed sequence. compareTo matches two attachments by
 * type and then by cid or id. getImageSrc picks one picture URL from the first non-null of four
 * payloads.
 */
package com.elnoren.mobile.attachment;

import com.elnoren.mobile.group.ImageSrc;
import android.content.Context;
import java.util.List;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import android.os.Parcel;
import android.os.Parcelable;
import app.attachment.ui.AttachmentCreator;
import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.AttRedPacket;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.bean.AttChatMessage;
import com.elnoren.mobile.chat.bean.AttCourseCeyan;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.group.AttBook;
import com.elnoren.mobile.group.AttClassQRCodeInfo;
import com.elnoren.mobile.group.AttGroupInfo;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.group.AttSubject;
import com.elnoren.mobile.group.AttTopic;
import com.elnoren.mobile.note.AttNote;
import com.elnoren.mobile.note.bean.AttRemind;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.mobile.note.bean.MicroCourse;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.opencourse.Att_CourseInfo;
import com.elnoren.mobile.resource.AttBuildSubjectFolder;
import com.elnoren.mobile.resource.AttResource;
import com.elnoren.mobile.settings.AppDownLoadObj;
import java.io.Serializable;

/**
 * Attachment bean, filled from the server JSON and passed between screens.
 */
public class Attachment implements Parcelable, Serializable {

    /**
     * Fixes the Java serialization version. Serializing also needs every non-transient field's
     * type to be serializable when the object is written, or writeObject throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds this field by the exact name CREATOR when it unparcels, so it must stay public
     * and static.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new AttachmentCreator();

    /**
     * Kind code of the attachment. compareTo treats different codes as different attachments even
     * when their ids are equal. Each card view in this package handles one code, for example 38
     * for a cloud folder.
     */
    private int attachmentType;
    /**
     * Declared here but written and read last in the parcel. The order of the field declarations
     * has no effect on the parcel layout.
     */
    private com.elnoren.mobile.wifi.AttWifiCard att_clockin;
    private AttDalneTiaFile att_dalnetia;
    private AttCourse att_course;
    private AttChatCourse att_chat_course;
    private AttVoice att_voice;
    /**
     * The preferred identity in compareTo whenever it is non-empty. id is used only when cid is
     * null or empty.
     */
    private String cid;
    private AttMission att_mission;
    private AttBook att_book;
    private AttResource att_resource;
    private AttWebPage att_web;
    private AttNote att_note;
    private MicroCourse att_micro_course;
    private AttTopic att_topic;
    private AttSubject att_subject;
    private AttGroupInfo att_group;
    private AttChatGroup att_chat_group;
    private AttClassQRCodeInfo att_class_qrcode_info;
    private NoticeInfo att_notice;
    private AttVideo att_video;
    private String id;
    /**
     * typeLabel, title and id have no setters. They are filled only by Gson or the Parcel
     * constructor. title is the text that the clone, data folder and exam cards show.
     */
    private String typeLabel;
    private String title;
    /**
     * One of only two fields sent with writeParcelable instead of writeValue. Its read side uses
     * the AttMeeting class loader, so the two sides must change together.
     */
    private com.elnoren.mobile.meeting.AttMeeting att_meeting;
    private com.elnoren.mobile.chat.bean.AttMapLocation att_map_location;
    private AttRedPacket att_red_packet;
    private DalneTiaFile1 att_cloudFolder;
    private AttRemind att_remind;
    private AttChatMessage att_chat_message;
    private Att_CourseInfo att_lesson;
    private CardInfo cardInfo;
    private MeetingNote att_meeting_note;
    private AppDownLoadObj att_appdownload;
    private AttBuildSubjectFolder att_createSpecialResFile;
    private AttCourseCeyan att_course_ceyan;
    private com.elnoren.mobile.resource.ResLive att_live;
    private com.elnoren.mobile.resource.AttStudyRoom att_studyroom;
    private com.elnoren.mobile.note.bean.AttLinker att_linker;
    private com.elnoren.mobile.group.widget.UserForwordInfo att_user;

    /**
     * No-argument constructor that Gson can use to create the object before it sets the fields
     * from JSON.
     */
    public Attachment() {
    }

    /**
     * Rebuilds an attachment by reading the exact sequence writeToParcel writes. Each read must
     * match the write at the same position. Adding a field on one side only shifts every later
     * read, and the casts then receive the wrong object, which surfaces as a ClassCastException.
     */
    public Attachment(Parcel in) {
        attachmentType = in.readInt();
        // readValue returns null for a value that was written as null, so payloads that were
        // absent when sent stay null here.
        att_dalnetia = (AttDalneTiaFile) in.readValue(getClass().getClassLoader());
        att_course = (AttCourse) in.readValue(getClass().getClassLoader());
        att_chat_course = (AttChatCourse) in.readValue(getClass().getClassLoader());
        att_voice = (AttVoice) in.readValue(getClass().getClassLoader());
        cid = in.readString();
        att_mission = (AttMission) in.readValue(getClass().getClassLoader());
        att_book = (AttBook) in.readValue(getClass().getClassLoader());
        att_resource = (AttResource) in.readValue(getClass().getClassLoader());
        att_web = (AttWebPage) in.readValue(getClass().getClassLoader());
        att_note = (AttNote) in.readValue(getClass().getClassLoader());
        att_micro_course = (MicroCourse) in.readValue(getClass().getClassLoader());
        att_topic = (AttTopic) in.readValue(getClass().getClassLoader());
        att_subject = (AttSubject) in.readValue(getClass().getClassLoader());
        att_group = (AttGroupInfo) in.readValue(getClass().getClassLoader());
        att_chat_group = (AttChatGroup) in.readValue(getClass().getClassLoader());
        att_class_qrcode_info = (AttClassQRCodeInfo) in.readValue(getClass().getClassLoader());
        att_notice = (NoticeInfo) in.readValue(getClass().getClassLoader());
        att_video = (AttVideo) in.readValue(getClass().getClassLoader());
        id = in.readString();
        typeLabel = in.readString();
        title = in.readString();
        // readParcelable pairs with the writeParcelable call in writeToParcel. Mixing it with
        // readValue for the same field would misread the stream.
        att_meeting = in.readParcelable(com.elnoren.mobile.meeting.AttMeeting.class.getClassLoader());
        att_map_location = in.readParcelable(com.elnoren.mobile.chat.bean.AttMapLocation.class.getClassLoader());
        att_red_packet = (AttRedPacket) in.readValue(getClass().getClassLoader());
        att_cloudFolder = (DalneTiaFile1) in.readValue(getClass().getClassLoader());
        att_remind = (AttRemind) in.readValue(getClass().getClassLoader());
        att_chat_message = (AttChatMessage) in.readValue(getClass().getClassLoader());
        att_lesson = (Att_CourseInfo) in.readValue(getClass().getClassLoader());
        cardInfo = (CardInfo) in.readValue(getClass().getClassLoader());
        att_meeting_note = (MeetingNote) in.readValue(getClass().getClassLoader());
        att_appdownload = (AppDownLoadObj) in.readValue(getClass().getClassLoader());
        att_createSpecialResFile = (AttBuildSubjectFolder) in.readValue(getClass().getClassLoader());
        att_course_ceyan = (AttCourseCeyan) in.readValue(getClass().getClassLoader());
        att_live = (com.elnoren.mobile.resource.ResLive) in.readValue(getClass().getClassLoader());
        att_studyroom = (com.elnoren.mobile.resource.AttStudyRoom) in.readValue(getClass().getClassLoader());
        att_linker = (com.elnoren.mobile.note.bean.AttLinker) in.readValue(getClass().getClassLoader());
        att_user = (com.elnoren.mobile.group.widget.UserForwordInfo) in.readValue(getClass().getClassLoader());
        // Read last because it is written last. A new field has to be appended at the end on both
        // sides to keep the positions aligned.
        att_clockin = (com.elnoren.mobile.wifi.AttWifiCard) in.readValue(getClass().getClassLoader());
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public AttDalneTiaFile getAtt_dalnetia() {
        return att_dalnetia;
    }

    public void setAtt_dalnetia(AttDalneTiaFile att_dalnetia) {
        this.att_dalnetia = att_dalnetia;
    }

    /**
     * No setter exists for this payload; it is set only through Gson or the Parcel constructor.
     */
    public AttCourse getAtt_course() {
        return att_course;
    }

    public AttChatCourse getAtt_chat_course() {
        return att_chat_course;
    }

    public void setAtt_chat_course(AttChatCourse att_chat_course) {
        this.att_chat_course = att_chat_course;
    }

    public AttVoice getAtt_voice() {
        return att_voice;
    }

    public void setAtt_voice(AttVoice att_voice) {
        this.att_voice = att_voice;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public AttMission getAtt_mission() {
        return att_mission;
    }

    public void setAtt_mission(AttMission att_mission) {
        this.att_mission = att_mission;
    }

    public AttBook getAtt_book() {
        return att_book;
    }

    public AttResource getAtt_resource() {
        return att_resource;
    }

    public AttWebPage getAtt_web() {
        return att_web;
    }

    public void setAtt_web(AttWebPage att_web) {
        this.att_web = att_web;
    }

    public AttNote getAtt_note() {
        return att_note;
    }

    public MicroCourse getAtt_micro_course() {
        return att_micro_course;
    }

    public void setAtt_micro_course(MicroCourse att_micro_course) {
        this.att_micro_course = att_micro_course;
    }

    public AttTopic getAtt_topic() {
        return att_topic;
    }

    public AttSubject getAtt_subject() {
        return att_subject;
    }

    public AttGroupInfo getAtt_group() {
        return att_group;
    }

    public AttChatGroup getAtt_chat_group() {
        return att_chat_group;
    }

    public void setAtt_chat_group(AttChatGroup att_chat_group) {
        this.att_chat_group = att_chat_group;
    }

    public AttClassQRCodeInfo getAtt_class_qrcode_info() {
        return att_class_qrcode_info;
    }

    public NoticeInfo getAtt_notice() {
        return att_notice;
    }

    public AttVideo getAtt_video() {
        return att_video;
    }

    public void setAtt_video(AttVideo att_video) {
        this.att_video = att_video;
    }

    public String getId() {
        return id;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getTitle() {
        return title;
    }

    public com.elnoren.mobile.meeting.AttMeeting getAtt_meeting() {
        return att_meeting;
    }

    public void setAtt_meeting(com.elnoren.mobile.meeting.AttMeeting att_meeting) {
        this.att_meeting = att_meeting;
    }

    public com.elnoren.mobile.chat.bean.AttMapLocation getAtt_map_location() {
        return att_map_location;
    }

    public void setAtt_map_location(com.elnoren.mobile.chat.bean.AttMapLocation att_map_location) {
        this.att_map_location = att_map_location;
    }

    public AttRedPacket getAtt_red_packet() {
        return att_red_packet;
    }

    public void setAtt_red_packet(AttRedPacket att_red_packet) {
        this.att_red_packet = att_red_packet;
    }

    public DalneTiaFile1 getAtt_cloudFolder() {
        return att_cloudFolder;
    }

    public AttRemind getAtt_remind() {
        return att_remind;
    }

    public AttChatMessage getAtt_chat_message() {
        return att_chat_message;
    }

    public Att_CourseInfo getAtt_lesson() {
        return att_lesson;
    }

    public com.elnoren.mobile.resource.AttStudyRoom getAtt_studyroom() {
        return att_studyroom;
    }

    public void setAtt_studyroom(com.elnoren.mobile.resource.AttStudyRoom att_studyroom) {
        this.att_studyroom = att_studyroom;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public MeetingNote getAtt_meeting_note() {
        return att_meeting_note;
    }

    public AppDownLoadObj getAtt_appdownload() {
        return att_appdownload;
    }

    public AttBuildSubjectFolder getAtt_createSpecialResFile() {
        return att_createSpecialResFile;
    }

    public AttCourseCeyan getAtt_course_ceyan() {
        return att_course_ceyan;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the type first, then each field in the order the Parcel constructor reads it.
        // writeValue stores a type tag with each value, so the reader can restore either null or
        // the value's own class. flags are passed on only to the two writeParcelable fields.
        dest.writeInt(attachmentType);
        dest.writeValue(att_dalnetia);
        dest.writeValue(att_course);
        dest.writeValue(att_chat_course);
        dest.writeValue(att_voice);
        dest.writeString(cid);
        dest.writeValue(att_mission);
        dest.writeValue(att_book);
        dest.writeValue(att_resource);
        dest.writeValue(att_web);
        dest.writeValue(att_note);
        dest.writeValue(att_micro_course);
        dest.writeValue(att_topic);
        dest.writeValue(att_subject);
        dest.writeValue(att_group);
        dest.writeValue(att_chat_group);
        dest.writeValue(att_class_qrcode_info);
        dest.writeValue(att_notice);
        dest.writeValue(att_video);
        dest.writeString(id);
        dest.writeString(typeLabel);
        dest.writeString(title);
        dest.writeParcelable(att_meeting, flags);
        dest.writeParcelable(att_map_location, flags);
        dest.writeValue(att_red_packet);
        dest.writeValue(att_cloudFolder);
        dest.writeValue(att_remind);
        dest.writeValue(att_chat_message);
        dest.writeValue(att_lesson);
        dest.writeValue(cardInfo);
        dest.writeValue(att_meeting_note);
        dest.writeValue(att_appdownload);
        dest.writeValue(att_createSpecialResFile);
        dest.writeValue(att_course_ceyan);
        dest.writeValue(att_live);
        dest.writeValue(att_studyroom);
        dest.writeValue(att_linker);
        dest.writeValue(att_user);
        dest.writeValue(att_clockin);
    }

    public com.elnoren.mobile.wifi.AttWifiCard getAtt_ClockIn() {
        return att_clockin;
    }

    public void setAtt_ClockIn(com.elnoren.mobile.wifi.AttWifiCard att_clockin) {
        this.att_clockin = att_clockin;
    }

    /** Whether both describe the same attachment: same type and same cid (or id). */
    public boolean compareTo(Attachment other) {
        // A null other never matches, and neither does a different attachmentType, whatever the
        // ids.
        if (other == null || other.attachmentType != attachmentType) {
            return false;
        }
        // The cid rule applies only when this object's cid is non-empty. For example, two type-17
        // attachments with cid "a1" match even if their ids differ. If the other's cid is null,
        // the result is false.
        if (cid != null && cid.length() > 0) {
            return cid.equals(other.cid);
        }
        // Without a cid, both ids must be equal and non-null, so two attachments with null ids
        // never match. Only this object's cid chooses which rule is used, so a.compareTo(b) can
        // differ from b.compareTo(a).
        return id != null && id.equals(other.id);
    }

    /** Reads one attachment from its JSON text; null when the text is empty or not valid. */
    public static Attachment getAttachmentFromJson(String json) {
        // Null or blank text, for example "  ", returns null before Gson runs.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            // Gson sets each field whose name equals a JSON key and ignores unknown keys. Renaming
            // a field therefore silently stops that key from being read.
            return new Gson().fromJson(json, Attachment.class);
        } catch (RuntimeException e) {
            // Malformed JSON makes Gson throw JsonSyntaxException, a RuntimeException, and callers
            // get null instead. The JSON literal null also yields null, without an exception.
            return null;
        }
    }

    /** Reads a JSON array of attachments; an empty list when the text is empty or not valid. */
    public static ArrayList<Attachment> getAttachmentsFromJson(String json) {
        // The result is never null. Callers get an empty list for blank text, malformed JSON or
        // the literal null.
        ArrayList<Attachment> list = new ArrayList<>();
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        try {
            // The TypeToken keeps the element type List<Attachment> at runtime, so Gson builds
            // each element as an Attachment rather than as a generic map.
            List<Attachment> parsed = new Gson().fromJson(json, new TypeToken<List<Attachment>>() {
            }.getType());
            // Gson returns null for the literal null, and addAll would throw on a null collection.
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (RuntimeException e) {
            // addAll runs only after a successful parse, so a failure leaves the list empty, never
            // partly filled.
            return list;
        }
        return list;
    }

    public com.elnoren.mobile.resource.ResLive getAtt_live() {
        return att_live;
    }

    /** The picture shown for this attachment: a video cover, a web page or course logo, or the
     * first picture of a chat group; null when the attachment has none. */
    public ImageSrc getImageSrc(Context context) {
        // Only the first non-null payload in this order is consulted. If att_video is set but its
        // cover URL is empty, the method returns null even when att_web has a logo.
        String url = null;
        if (att_video != null) {
            url = att_video.getCoverUrl();
        } else if (att_web != null) {
            url = att_web.getLogo();
        } else if (att_chat_course != null) {
            url = att_chat_course.getLogo();
        } else if (att_chat_group != null && att_chat_group.getListPic() != null
                && !att_chat_group.getListPic().isEmpty()) {
            url = att_chat_group.getListPic().get(0);
        }
        // A null or empty URL yields null, so callers must handle the case of no picture.
        if (url == null || url.length() == 0) {
            return null;
        }
        ImageSrc src = new ImageSrc();
        src.setUrl(url);
        return src;
    }

    public com.elnoren.mobile.note.bean.AttLinker getAtt_linker() {
        return att_linker;
    }

    public void setAtt_linker(com.elnoren.mobile.note.bean.AttLinker att_linker) {
        this.att_linker = att_linker;
    }

    /** The user card of a type-20 attachment. */
    public com.elnoren.mobile.group.widget.UserForwordInfo getAtt_user() {
        return att_user;
    }

    public void setAtt_user(com.elnoren.mobile.group.widget.UserForwordInfo att_user) {
        this.att_user = att_user;
    }

    public void setAtt_note(AttNote att_note) {
        this.att_note = att_note;
    }

    public void setAtt_notice(NoticeInfo att_notice) {
        this.att_notice = att_notice;
    }

    public void setAtt_group(AttGroupInfo att_group) {
        this.att_group = att_group;
    }
}
