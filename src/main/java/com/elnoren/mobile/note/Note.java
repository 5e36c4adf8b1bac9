package com.elnoren.mobile.note;

import java.util.regex.Pattern;
import java.util.regex.Matcher;
import android.text.Html;
import android.content.Context;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.EditorData;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Note bean, filled from the server JSON and passed between screens.
 */
public class Note implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isRtf;
    private String cid;
    private ArrayList<Attachment> attachment;
    private EditorData editorData;
    private String title;
    private String shareUrl;
    private List<NoteImage> imgs;
    private int editStatus;
    private int version;
    private int updateTime;
    private double sort;
    private int top;
    private String notebookCid;
    private String content;
    private String tag;
    private String tempAttachment_str;
    private Attachment tempAttachment;
    private Attachment attachment0;
    private String attachments;
    private String editorId;
    private String relationId;
    private long createTime;
    private int type;
    private int isNormalSave;

    public Note() {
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

    public ArrayList<Attachment> getAttachment() {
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

    public int getUpdateTime() {
        return updateTime;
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

    public Attachment getTempAttachment() {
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

    public void setType(int type) {
        this.type = type;
    }

    public void setIsNormalSave(int isNormalSave) {
        this.isNormalSave = isNormalSave;
    }

    /** The title, or else the start of the text content (tags removed). */
    public String getNoteTitle(Context context) {
        if (title != null && title.trim().length() > 0) {
            return title.trim();
        }
        if (content == null) {
            return "";
        }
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
            Matcher matcher = IMG_SRC.matcher(content);
            while (matcher.find()) {
                NoteImage image = new NoteImage();
                image.setImgUrl(matcher.group(1));
                image.setPosition(result.size());
                result.add(image);
            }
        }
        if (result.isEmpty() && imgs != null) {
            result.addAll(imgs);
        }
        return result;
    }

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
}
