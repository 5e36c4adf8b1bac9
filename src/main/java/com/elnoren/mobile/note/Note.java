/*
 * Holds a note's fields, its html content and its attachments, and passes them between components
 * as a Parcelable or through Java serialization. Attachments can arrive as json text, and Gson
 * turns them into objects on first access; the objects are then kept in their own fields.
 * getNoteTitle and getAllImgsFromContent derive a display title and an image list from the html.
 * writeToParcel and the Parcel constructor keep all twenty-four fields in one fixed order.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.regex.Pattern;
import java.util.regex.Matcher;
import android.text.Html;
import android.content.Context;
import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.Gson;
import app.note.AttachmentListNoteBinding;
import app.note.AttachmentNoteBinding;
import com.elnoren.mobile.editor.bean.EditorData;
import java.util.ArrayList;
import java.util.List;

/**
 * Note bean, filled from the server JSON and passed between screens.
 */
public class Note implements Parcelable, Serializable {

    /**
     * Rebuilds a Note through the Parcel constructor. newArray only makes an empty array of the
     * size the framework asks for.
     */
    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel source) {
            return new Note(source);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    private int isRtf;
    private String cid;
    private ArrayList<Attachment> attachment;
    private EditorData editorData;
    private String title;
    private String shareUrl;
    private List<NoteImage> imgs;
    private int editStatus;
    private int version;
    private long updateTime;
    private double sort;
    private int top;
    private String notebookCid;
    private String content;
    private String tag;
    /**
     * The json form of tempAttachment, which getTempAttachment parses.
     */
    private String tempAttachment_str;
    private Attachment tempAttachment;
    private Attachment attachment0;
    /**
     * The attachment list in json form, which getAttachment parses into the attachment field.
     */
    private String attachments;
    private String editorId;
    private String relationId;
    private long createTime;
    private int type;
    private int isNormalSave;

    public Note() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. The object-valued fields go through
     * readValue, so each one may come back null.
     */
    public Note(Parcel in) {
        isRtf = in.readInt();
        cid = in.readString();
        attachment = (ArrayList<Attachment>) in.readValue(getClass().getClassLoader());
        editorData = (EditorData) in.readValue(getClass().getClassLoader());
        title = in.readString();
        shareUrl = in.readString();
        imgs = (List<NoteImage>) in.readValue(getClass().getClassLoader());
        editStatus = in.readInt();
        version = in.readInt();
        updateTime = in.readLong();
        sort = in.readDouble();
        top = in.readInt();
        notebookCid = in.readString();
        content = in.readString();
        tag = in.readString();
        tempAttachment_str = in.readString();
        tempAttachment = (Attachment) in.readValue(getClass().getClassLoader());
        attachment0 = (Attachment) in.readValue(getClass().getClassLoader());
        attachments = in.readString();
        editorId = in.readString();
        relationId = in.readString();
        createTime = in.readLong();
        type = in.readInt();
        isNormalSave = in.readInt();
    }

    public int getIsRtf() {
        return isRtf;
    }

    public void setIsRtf(int isRtf) {
        this.isRtf = isRtf;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /** The attachments; a note read from json keeps them as text ("attachments") until first asked. */
    public ArrayList<Attachment> getAttachment() {
        // Parses only while attachment is null and the text is non-empty, so once the list exists,
        // later changes to attachments are not seen. A null or empty text leaves the result null,
        // while "[]" gives an empty list that is then kept.
        if (attachment == null && attachments != null && !attachments.isEmpty()) {
            // The target type comes from AttachmentListNoteBinding. Text that is not valid json
            // makes Gson throw here.
            attachment = new Gson().fromJson(attachments, new AttachmentListNoteBinding(this).getType());
        }
        return attachment;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        this.attachment = attachment;
    }

    public EditorData getEditorData() {
        return editorData;
    }

    public void setEditorData(EditorData editorData) {
        this.editorData = editorData;
    }

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<NoteImage> getImgs() {
        return imgs;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }

    public int getVersion() {
        return version;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setImgs(List<NoteImage> imgs) {
        this.imgs = imgs;
    }

    public double getSort() {
        return sort;
    }

    public void setSort(double sort) {
        this.sort = sort;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getNotebookCid() {
        return notebookCid;
    }

    public void setNotebookCid(String notebookCid) {
        this.notebookCid = notebookCid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTempAttachment_str() {
        return tempAttachment_str;
    }

    public void setTempAttachment_str(String tempAttachment_str) {
        this.tempAttachment_str = tempAttachment_str;
    }

    /** The attachment being recorded; kept as text (tempAttachment_str) until first asked. */
    public Attachment getTempAttachment() {
        // Follows the same lazy rule as getAttachment. The first call with a non-empty
        // tempAttachment_str fills tempAttachment, and after that setTempAttachment_str has no
        // effect on it until the field is set back to null.
        if (tempAttachment == null && tempAttachment_str != null && !tempAttachment_str.isEmpty()) {
            tempAttachment = new Gson().fromJson(tempAttachment_str, new AttachmentNoteBinding(this).getType());
        }
        return tempAttachment;
    }

    public void setTempAttachment(Attachment tempAttachment) {
        this.tempAttachment = tempAttachment;
    }

    public Attachment getAttachment0() {
        return attachment0;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setEditorId(String editorId) {
        this.editorId = editorId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsNormalSave(int isNormalSave) {
        this.isNormalSave = isNormalSave;
    }

    /** The title, or else the start of the text content (tags removed). */
    public String getNoteTitle(Context context) {
        // A title made only of blanks counts as missing, so the content is used instead.
        if (title != null && title.trim().length() > 0) {
            return title.trim();
        }
        if (content == null) {
            return "";
        }
        // Tags are removed first, so if the resulting text is "Weekly plan\nmonday", the title is
        // "Weekly plan". A first line longer than 30 characters is cut to its first 30.
        String text = Html.fromHtml(content).toString().trim();
        int end = text.indexOf('\n');
        if (end >= 0) {
            text = text.substring(0, end).trim();
        }
        return text.length() > 30 ? text.substring(0, 30) : text;
    }

    /** The images of the content: the img tags of the html, in order, else the image list. */
    public List<NoteImage> getAllImgsFromContent(Context context) {
        List<NoteImage> result = new ArrayList<>();
        if (content != null) {
            // Each src found gets a new NoteImage with only its url set and its position in the
            // result, starting at 0 for the first tag.
            Matcher matcher = IMG_SRC.matcher(content);
            while (matcher.find()) {
                NoteImage image = new NoteImage();
                image.setImgUrl(matcher.group(1));
                image.setPosition(result.size());
                result.add(image);
            }
        }
        // The stored imgs are used only when the html has no img tags. They are added as they are,
        // keeping their own positions, and the returned list is a new one either way.
        if (result.isEmpty() && imgs != null) {
            result.addAll(imgs);
        }
        return result;
    }

    /**
     * Unlike the pattern in ContentItems, this one stops after the quoted src, so a tag does not
     * need to be closed for its url to be found.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field. writeValue writes a
        // null attachment, editorData or imgs as null.
        dest.writeInt(isRtf);
        dest.writeString(cid);
        dest.writeValue(attachment);
        dest.writeValue(editorData);
        dest.writeString(title);
        dest.writeString(shareUrl);
        dest.writeValue(imgs);
        dest.writeInt(editStatus);
        dest.writeInt(version);
        dest.writeLong(updateTime);
        dest.writeDouble(sort);
        dest.writeInt(top);
        dest.writeString(notebookCid);
        dest.writeString(content);
        dest.writeString(tag);
        dest.writeString(tempAttachment_str);
        dest.writeValue(tempAttachment);
        dest.writeValue(attachment0);
        dest.writeString(attachments);
        dest.writeString(editorId);
        dest.writeString(relationId);
        dest.writeLong(createTime);
        dest.writeInt(type);
        dest.writeInt(isNormalSave);
    }
}
