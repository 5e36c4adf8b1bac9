/*
 * Holds one notice as Gson fills it from the server's JSON, with replies nested as further
 * NoticeInfo objects in reply, and carries it between screens as a Parcel. The Parcel constructor
 * and writeToParcel must list the fields in the same order: sixteen ints, the long insertTime,
 * twenty strings, six typed lists, the ApproveNotice, the praise users as a Serializable, and last
 * the toNames strings. Attachments may arrive as the list_attachment array or only as the
 * attachment text. getList_attachment parses that text the first time it is asked and keeps the
 * list.
 */
package com.elnoren.mobile.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.notify.bean.ApproveFlow;
import com.elnoren.mobile.notify.bean.ApproveNotice;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import notify.data.AttachmentListType;
import notify.data.NoticeInfoCreator;

/**
 * A notice (or a reply to one) as the notice server gives it in JSON; the field names are the JSON names.
 */
public class NoticeInfo implements Parcelable {

    /**
     * The reply list is read with this same creator, so each reply is rebuilt as a full
     * NoticeInfo.
     */
    public static final Parcelable.Creator<NoticeInfo> CREATOR = new NoticeInfoCreator();

    /**
     * The sixteen int fields travel first, in declaration order. A number the JSON lacks leaves
     * its field at 0, so 0 also stands for absent.
     */
    private int id;
    private int folderId;
    private int sourceType;
    private int count_read;
    private int count_all;
    private int send_sign;
    private int top;
    private int status;
    private int isread;
    private int createrPuid;
    private int praise_count;
    private int isPraise;
    private int approveStatus;
    private int draft_type;
    private int isProcess;
    private int send_status;
    /**
     * insertTime is the only long, and it travels right after the ints.
     */
    private long insertTime;
    /**
     * The twenty string fields follow in declaration order. A string the JSON lacks stays null,
     * and Parcel writes a null string and reads it back as null.
     */
    private String idCode;
    private String title;
    private String content;
    private String shareUrl;
    private String sourceUrl;
    private String type_notice;
    private String letterMode;
    private String selPersonInfo;
    private String selPersonInfoCs;
    private String uu_id;
    private String replyStr;
    private String tag;
    private String imgStr;
    private String attachment;
    private String createrName;
    private String toNameStr;
    private String names;
    private String toNamesStr;
    private String logo;
    private String toccName;
    /**
     * A list field stays null when the JSON lacks it. writeTypedList marks a null list, so
     * createTypedArrayList gives null back rather than an empty list.
     */
    private List<NoticeInfo> reply;
    private ArrayList<Attachment> list_attachment;
    private List<NoticePersonnelInfo> receiverArray;
    private List<NoticePersonnelInfo> tocc;
    private List<TopicImage> imgs;
    private List<ApproveFlow> approveFlow;
    private ApproveNotice approveNotice;
    /**
     * praise_users is the one list that is parcelled as a Serializable rather than as typed
     * Parcelables.
     */
    private List<PraiseUser> praise_users;
    private List<String> toNames;

    public NoticeInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added on one side
     * only shifts every later read and garbles the rest of the object.
     */
    public NoticeInfo(Parcel in) {
        id = in.readInt();
        folderId = in.readInt();
        sourceType = in.readInt();
        count_read = in.readInt();
        count_all = in.readInt();
        send_sign = in.readInt();
        top = in.readInt();
        status = in.readInt();
        isread = in.readInt();
        createrPuid = in.readInt();
        praise_count = in.readInt();
        isPraise = in.readInt();
        approveStatus = in.readInt();
        draft_type = in.readInt();
        isProcess = in.readInt();
        send_status = in.readInt();
        insertTime = in.readLong();
        idCode = in.readString();
        title = in.readString();
        content = in.readString();
        shareUrl = in.readString();
        sourceUrl = in.readString();
        type_notice = in.readString();
        letterMode = in.readString();
        selPersonInfo = in.readString();
        selPersonInfoCs = in.readString();
        uu_id = in.readString();
        replyStr = in.readString();
        tag = in.readString();
        imgStr = in.readString();
        attachment = in.readString();
        createrName = in.readString();
        toNameStr = in.readString();
        names = in.readString();
        toNamesStr = in.readString();
        logo = in.readString();
        toccName = in.readString();
        // reply is read with this class's own CREATOR, so a reply carries its own replies in the
        // same format, to any depth.
        reply = in.createTypedArrayList(CREATOR);
        list_attachment = in.createTypedArrayList(Attachment.CREATOR);
        receiverArray = in.createTypedArrayList(NoticePersonnelInfo.CREATOR);
        tocc = in.createTypedArrayList(NoticePersonnelInfo.CREATOR);
        imgs = in.createTypedArrayList(TopicImage.CREATOR);
        approveFlow = in.createTypedArrayList(ApproveFlow.CREATOR);
        // The ApproveNotice class loader is passed so the parcel can find that class. A null
        // written by writeParcelable comes back null.
        approveNotice = in.readParcelable(ApproveNotice.class.getClassLoader());
        // This is an unchecked cast. writeToParcel stores only an ArrayList copy or null here, so
        // the value read back is one of those two.
        praise_users = (List<PraiseUser>) in.readSerializable();
        // toNames is read last. createStringArrayList returns null when a null list was written.
        toNames = in.createStringArrayList();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getCount_read() {
        return count_read;
    }

    public void setCount_read(int count_read) {
        this.count_read = count_read;
    }

    public int getCount_all() {
        return count_all;
    }

    public void setCount_all(int count_all) {
        this.count_all = count_all;
    }

    public int getSend_sign() {
        return send_sign;
    }

    public void setSend_sign(int send_sign) {
        this.send_sign = send_sign;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getCreaterPuid() {
        return createrPuid;
    }

    public void setCreaterPuid(int createrPuid) {
        this.createrPuid = createrPuid;
    }

    /**
     * praise_count, isPraise, draft_type and several string fields have a getter but no setter
     * here. Outside the parcel constructor, their values come from the JSON fields of the same
     * name.
     */
    public int getPraise_count() {
        return praise_count;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public int getDraft_type() {
        return draft_type;
    }

    public int getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(int isProcess) {
        this.isProcess = isProcess;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getType_notice() {
        return type_notice;
    }

    public String getLetterMode() {
        return letterMode;
    }

    public void setLetterMode(String letterMode) {
        this.letterMode = letterMode;
    }

    public String getSelPersonInfo() {
        return selPersonInfo;
    }

    public String getSelPersonInfoCs() {
        return selPersonInfoCs;
    }

    public String getUu_id() {
        return uu_id;
    }

    public String getReplyStr() {
        return replyStr;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImgStr() {
        return imgStr;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getToNameStr() {
        return toNameStr;
    }

    public String getNames() {
        return names;
    }

    public String getToNamesStr() {
        return toNamesStr;
    }

    public void setToNamesStr(String toNamesStr) {
        this.toNamesStr = toNamesStr;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getToccName() {
        return toccName;
    }

    public List<NoticeInfo> getReply() {
        return reply;
    }

    public void setReply(List<NoticeInfo> reply) {
        this.reply = reply;
    }

    /** The notice's attachments; the server may send them only as text ("attachment"), read when first asked. */
    public ArrayList<Attachment> getList_attachment() {
        // The text is parsed at most once. When list_attachment is already set, whether from the
        // JSON, a parcel or an earlier call, it is returned as is. A null or empty text leaves the
        // result null.
        if (list_attachment == null && attachment != null && !attachment.isEmpty()) {
            // AttachmentListType supplies the generic ArrayList-of-Attachment type that Gson
            // needs, since a plain class literal cannot carry the element type. Text that is not
            // valid JSON makes Gson throw here.
            list_attachment = new Gson().fromJson(attachment, new AttachmentListType(this).getType());
        }
        return list_attachment;
    }

    public List<NoticePersonnelInfo> getReceiverArray() {
        return receiverArray;
    }

    public List<NoticePersonnelInfo> getTocc() {
        return tocc;
    }

    public List<TopicImage> getImgs() {
        return imgs;
    }

    public List<ApproveFlow> getApproveFlow() {
        return approveFlow;
    }

    public ApproveNotice getApproveNotice() {
        return approveNotice;
    }

    public List<PraiseUser> getPraise_users() {
        return praise_users;
    }

    public List<String> getToNames() {
        return toNames;
    }

    public void setToNames(List<String> toNames) {
        this.toNames = toNames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor reads them. flags is passed on
        // only to the nested ApproveNotice.
        dest.writeInt(id);
        dest.writeInt(folderId);
        dest.writeInt(sourceType);
        dest.writeInt(count_read);
        dest.writeInt(count_all);
        dest.writeInt(send_sign);
        dest.writeInt(top);
        dest.writeInt(status);
        dest.writeInt(isread);
        dest.writeInt(createrPuid);
        dest.writeInt(praise_count);
        dest.writeInt(isPraise);
        dest.writeInt(approveStatus);
        dest.writeInt(draft_type);
        dest.writeInt(isProcess);
        dest.writeInt(send_status);
        dest.writeLong(insertTime);
        dest.writeString(idCode);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(shareUrl);
        dest.writeString(sourceUrl);
        dest.writeString(type_notice);
        dest.writeString(letterMode);
        dest.writeString(selPersonInfo);
        dest.writeString(selPersonInfoCs);
        dest.writeString(uu_id);
        dest.writeString(replyStr);
        dest.writeString(tag);
        dest.writeString(imgStr);
        dest.writeString(attachment);
        dest.writeString(createrName);
        dest.writeString(toNameStr);
        dest.writeString(names);
        dest.writeString(toNamesStr);
        dest.writeString(logo);
        dest.writeString(toccName);
        dest.writeTypedList(reply);
        // The field is written directly, not through getList_attachment. A notice whose text was
        // never parsed therefore arrives with a null list plus its attachment text, and it is
        // parsed on the receiving side when first asked for.
        dest.writeTypedList(list_attachment);
        dest.writeTypedList(receiverArray);
        dest.writeTypedList(tocc);
        dest.writeTypedList(imgs);
        dest.writeTypedList(approveFlow);
        dest.writeParcelable(approveNotice, flags);
        // The list is copied into an ArrayList because writeSerializable needs a Serializable,
        // which the List interface is not. null stays null, so the reader gets null back.
        dest.writeSerializable(praise_users == null ? null : new ArrayList<>(praise_users));
        dest.writeStringList(toNames);
    }
}
