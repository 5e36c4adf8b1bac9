/*
 * Extends ArrayList, so the whole list is the read list. It splits the entries on each entry's
 * time without changing the list itself.
 */
package com.elnoren.mobile.chat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The read list of one group message: an entry per member who should read it, stored with the
 * message as JSON.
 */
public class MsgReadUsers extends ArrayList<MsgReadUserInfo> {

    /** The members who have read the message (a read time is set). */
    public List<MsgReadUserInfo> getReadUsers() {
        List<MsgReadUserInfo> readUsers = new ArrayList<>();
        for (MsgReadUserInfo info : this) {
            // Null entries are skipped. For times 0, 1500 and -1, only the 1500 entry is returned
            // here, while getUnReadUserIds returns the uids of the other two.
            if (info != null && info.getTime() > 0) {
                readUsers.add(info);
            }
        }
        return readUsers;
    }

    /** The uids of the members who have not read the message yet. */
    public List<String> getUnReadUserIds() {
        List<String> ids = new ArrayList<>();
        for (MsgReadUserInfo info : this) {
            if (info != null && info.getTime() <= 0) {
                ids.add(info.getFromUid());
            }
        }
        return ids;
    }
}
