/*
 * Holds a group's permission and settings values, one int per action or settings entry plus the
 * string examEnc, and carries them between screens as either a Parcelable or a Serializable. The
 * Parcel constructor and writeToParcel must walk the fields in the same order, because a Parcel
 * stores values by position and not by name. examEnc sits between showActivitySet and
 * addDataFolder in both. Only delMem and quit have setters, so the other values stay as they were
 * created or parsed.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.GroupAuthCreator;
import java.io.Serializable;

/**
 * GroupAuth bean, filled from the server JSON and passed between screens.
 */
public class GroupAuth implements Parcelable, Serializable {

    /**
     * A fixed id keeps instances serialized earlier readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<GroupAuth> CREATOR = new GroupAuthCreator();

    /**
     * A default-constructed instance holds 0 in every int and null in examEnc until it is filled.
     */
    private int delMem;
    private int addManager;
    private int modifyTopicFolder;
    private int delTopicFolder;
    private int quit;
    private int addMem;
    private int sendNotice;
    private int addData;
    private int addTopicFolder;
    private int showActivityManage;
    private int showRank2;
    private int showForward;
    private int dismiss;
    private int showBarcode;
    private int showTopicCheck;
    private int modifyName;
    private int modifyVisibleState;
    private int showLockAddSet;
    private int modifyExpose;
    private int showAttentionSet;
    private int showGroupChatSet;
    private int groupChat;
    private int showActivitySet;
    /**
     * The only non-int field. As a String it may be null, which writeString and readString pass
     * through.
     */
    private String examEnc;
    private int addDataFolder;
    private int join;
    private int modifyShowPic;
    private int delData;
    private int delDataFolder;
    private int modifyDataFolder;

    public GroupAuth() {
    }

    /**
     * Reads the fields in the exact sequence of writeToParcel. A new field must be added at the
     * same position in both methods, or every later value shifts into the wrong field.
     */
    public GroupAuth(Parcel in) {
        delMem = in.readInt();
        addManager = in.readInt();
        modifyTopicFolder = in.readInt();
        delTopicFolder = in.readInt();
        quit = in.readInt();
        addMem = in.readInt();
        sendNotice = in.readInt();
        addData = in.readInt();
        addTopicFolder = in.readInt();
        showActivityManage = in.readInt();
        showRank2 = in.readInt();
        showForward = in.readInt();
        dismiss = in.readInt();
        showBarcode = in.readInt();
        showTopicCheck = in.readInt();
        modifyName = in.readInt();
        modifyVisibleState = in.readInt();
        showLockAddSet = in.readInt();
        modifyExpose = in.readInt();
        showAttentionSet = in.readInt();
        showGroupChatSet = in.readInt();
        groupChat = in.readInt();
        showActivitySet = in.readInt();
        // Read as a string at the same position where writeToParcel uses writeString; reading an
        // int here would misalign every field after it.
        examEnc = in.readString();
        addDataFolder = in.readInt();
        join = in.readInt();
        modifyShowPic = in.readInt();
        delData = in.readInt();
        delDataFolder = in.readInt();
        modifyDataFolder = in.readInt();
    }

    public int getDelMem() {
        return delMem;
    }

    public void setDelMem(int delMem) {
        this.delMem = delMem;
    }

    public int getAddManager() {
        return addManager;
    }

    public int getModifyTopicFolder() {
        return modifyTopicFolder;
    }

    public int getDelTopicFolder() {
        return delTopicFolder;
    }

    public int getQuit() {
        return quit;
    }

    public int getAddMem() {
        return addMem;
    }

    public int getSendNotice() {
        return sendNotice;
    }

    public int getAddData() {
        return addData;
    }

    public int getAddTopicFolder() {
        return addTopicFolder;
    }

    public int getShowActivityManage() {
        return showActivityManage;
    }

    public int getShowRank2() {
        return showRank2;
    }

    public int getShowForward() {
        return showForward;
    }

    public int getDismiss() {
        return dismiss;
    }

    public int getShowBarcode() {
        return showBarcode;
    }

    public int getShowTopicCheck() {
        return showTopicCheck;
    }

    public int getModifyName() {
        return modifyName;
    }

    public int getModifyVisibleState() {
        return modifyVisibleState;
    }

    public int getShowLockAddSet() {
        return showLockAddSet;
    }

    public int getModifyExpose() {
        return modifyExpose;
    }

    public int getShowAttentionSet() {
        return showAttentionSet;
    }

    public int getShowGroupChatSet() {
        return showGroupChatSet;
    }

    public int getGroupChat() {
        return groupChat;
    }

    public int getShowActivitySet() {
        return showActivitySet;
    }

    public String getExamEnc() {
        return examEnc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(delMem);
        dest.writeInt(addManager);
        dest.writeInt(modifyTopicFolder);
        dest.writeInt(delTopicFolder);
        dest.writeInt(quit);
        dest.writeInt(addMem);
        dest.writeInt(sendNotice);
        dest.writeInt(addData);
        dest.writeInt(addTopicFolder);
        dest.writeInt(showActivityManage);
        dest.writeInt(showRank2);
        dest.writeInt(showForward);
        dest.writeInt(dismiss);
        dest.writeInt(showBarcode);
        dest.writeInt(showTopicCheck);
        dest.writeInt(modifyName);
        dest.writeInt(modifyVisibleState);
        dest.writeInt(showLockAddSet);
        dest.writeInt(modifyExpose);
        dest.writeInt(showAttentionSet);
        dest.writeInt(showGroupChatSet);
        dest.writeInt(groupChat);
        dest.writeInt(showActivitySet);
        dest.writeString(examEnc);
        dest.writeInt(addDataFolder);
        dest.writeInt(join);
        dest.writeInt(modifyShowPic);
        dest.writeInt(delData);
        dest.writeInt(delDataFolder);
        dest.writeInt(modifyDataFolder);
    }

    public int getAddDataFolder() {
        return addDataFolder;
    }

    public int getJoin() {
        return join;
    }

    public int getModifyShowPic() {
        return modifyShowPic;
    }

    public int getDelData() {
        return delData;
    }

    public int getDelDataFolder() {
        return delDataFolder;
    }

    public int getModifyDataFolder() {
        return modifyDataFolder;
    }

    /**
     * Together with setDelMem, this is the only way to change a value after construction.
     */
    public void setQuit(int quit) {
        this.quit = quit;
    }
}
