/*
 * Extends a Note with what a screen shows about it: its notebook name, the creator's id, name and
 * picture, praise, reply and read counters, the latest reply, praising users and flower data. The
 * fields are plain state, filled through setters or by deserialization. The only logic is
 * convertFromNote, which builds a NoteInfo from a bare Note.
 */
package com.elnoren.mobile.note;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * NoteInfo bean, filled from the server JSON and passed between screens.
 */
public class NoteInfo extends Note implements Serializable {

    private static final long serialVersionUID = 1L;

    private String notebookName;
    private LastReply lastReply;
    /**
     * A boolean held beside the int isPraise. The two are set separately, and nothing here keeps
     * them in agreement.
     */
    private boolean praiseing;
    private int isPraise;
    private String createrId;
    /**
     * Counters are plain ints set from outside. setPraise_count and setReply_count do not look at
     * praise_users or lastReply, so a caller that changes one must update the other itself.
     */
    private int praise_count;
    private String url;
    private String createrName;
    private String createrPuid;
    private int reply_count;
    private int readCount;
    private int readPersonCount;
    private UserAuth userAuth;
    private int openedState;
    private FriendFlowerData flowerData;
    private List<PraiseUser> praise_users;
    private String updateText;
    /**
     * Stored on its own and not derived from the image list that convertFromNote copies, so it can
     * differ from that list's length unless the caller sets both.
     */
    private int imgs_size;
    private String createrPic;
    private String schoolname;

    public NoteInfo() {
    }

    public String getNotebookName() {
        return notebookName;
    }

    public void setNotebookName(String notebookName) {
        this.notebookName = notebookName;
    }

    public LastReply getLastReply() {
        return lastReply;
    }

    public void setLastReply(LastReply lastReply) {
        this.lastReply = lastReply;
    }

    public boolean isPraiseing() {
        return praiseing;
    }

    public void setPraiseing(boolean praiseing) {
        this.praiseing = praiseing;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getCreaterId() {
        return createrId;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public String getUrl() {
        return url;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getCreaterPuid() {
        return createrPuid;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getReadPersonCount() {
        return readPersonCount;
    }

    public void setReadPersonCount(int readPersonCount) {
        this.readPersonCount = readPersonCount;
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    public int getOpenedState() {
        return openedState;
    }

    public void setOpenedState(int openedState) {
        this.openedState = openedState;
    }

    public FriendFlowerData getFlowerData() {
        return flowerData;
    }

    public void setFlowerData(FriendFlowerData flowerData) {
        this.flowerData = flowerData;
    }

    public List<PraiseUser> getPraise_users() {
        return praise_users;
    }

    public void setPraise_users(List<PraiseUser> praise_users) {
        this.praise_users = praise_users;
    }

    public String getUpdateText() {
        return updateText;
    }

    /** A NoteInfo with the fields that a Note shares with it. */
    public static NoteInfo convertFromNote(Note note) {
        // A null note gives null rather than an empty NoteInfo, so callers must check the result.
        if (note == null) {
            return null;
        }
        // Exactly twelve values read from the note are copied. Every NoteInfo-only field stays at
        // its default of null, 0 or false: for example, getPraise_count() is 0 and getLastReply()
        // is null until they are set.
        NoteInfo info = new NoteInfo();
        info.setIsRtf(note.getIsRtf());
        info.setCid(note.getCid());
        // Attachment, editor data and images are handed to the setters as the note's getters
        // return them. Whether the new NoteInfo shares those objects with the note therefore
        // depends on those accessors.
        info.setAttachment(note.getAttachment());
        info.setEditorData(note.getEditorData());
        info.setTitle(note.getTitle());
        info.setNotebookCid(note.getNotebookCid());
        info.setImgs(note.getImgs());
        info.setContent(note.getContent());
        info.setCreateTime(note.getCreateTime());
        info.setUpdateTime(note.getUpdateTime());
        info.setEditStatus(note.getEditStatus());
        info.setVersion(note.getVersion());
        return info;
    }

    public int getImgs_size() {
        return imgs_size;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getCreaterPic() {
        return createrPic;
    }

    public void setCreaterPic(String createrPic) {
        this.createrPic = createrPic;
    }

    public void setCreaterPuid(String createrPuid) {
        this.createrPuid = createrPuid;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public void setImgs_size(int imgs_size) {
        this.imgs_size = imgs_size;
    }
}
