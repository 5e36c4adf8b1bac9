/*
 * A single shared holder of the detail screen's arguments, written and read through plain getters
 * and setters.
 */
package com.elnoren.email.utils;

import com.elnoren.email.bean.Email;

import java.util.ArrayList;

/**
 * What the mail detail screen opens: the screen that opens it fills this holder before starting
 * it (the mail, its UID, folder and place in the list, the ids of the list's mails for paging,
 * the search keyword), the detail screen reads it when it starts. sourceType 0 is a draft.
 */
public class EmailArguments {

    /**
     * Shared by every opener, so its values outlive the screen that set them; an opener must set
     * each field it relies on, or the detail screen reads the previous mail's values.
     */
    private static final EmailArguments instance = new EmailArguments();

    /**
     * Starts at -1 until an opener sets a source type.
     */
    private int sourceType = -1;
    private String messageUid;
    private String folderName;
    /**
     * The mail's index in the list whose ids are held in emailIds, used for paging to the
     * neighbouring mails.
     */
    private int position;
    /**
     * setEmailIds keeps the caller's list object itself, so later changes to that list show here.
     */
    private ArrayList<String> emailIds = new ArrayList<>();
    private Email email;
    private String searchKeyword;

    public static EmailArguments getInstance() {
        return instance;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getMessageUid() {
        return messageUid;
    }

    public void setMessageUid(String messageUid) {
        this.messageUid = messageUid;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<String> getEmailIds() {
        return emailIds;
    }

    public void setEmailIds(ArrayList<String> emailIds) {
        this.emailIds = emailIds;
    }

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
