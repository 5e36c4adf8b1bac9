/*
 * Plain holder for one folder row, with a getter and a setter per column and no logic.
 */
package com.elnoren.email.bean;

/**
 * A mail folder of an account: one row of FolderTable (folderId, folderName, uid of the account,
 * type, unReadMailCount).
 */
public class FolderBean {

    /**
     * folderId is the folder's own key, while uid points at the owning account.
     */
    private int folderId;
    private String folderName;
    private int uid;
    private int type;
    /**
     * Defaults to 0 and is stored as given; the unread count is never worked out here.
     */
    private int unReadMailCount;

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnReadMailCount() {
        return unReadMailCount;
    }

    public void setUnReadMailCount(int unReadMailCount) {
        this.unReadMailCount = unReadMailCount;
    }
}
