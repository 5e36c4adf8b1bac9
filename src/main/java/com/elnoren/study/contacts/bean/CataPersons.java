/*
 * Wraps per-category lists of members and offers two passes over them. updateCata writes each
 * list's cata value into its members through setCata, and getAllUserList flattens all the lists
 * into one new list. Both passes skip a null cataList, a null CataUsers entry and a null userList.
 */
package com.elnoren.study.contacts.bean;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类别分组的通讯录成员: the members of a unit as the server sends them, one list per category
 * (cata: teachers, students, ...). updateCata stamps each member with the category it came in.
 */
public class CataPersons {

    public List<CataUsers> cataList;

    public List<CataUsers> getCataList() {
        return cataList;
    }

    /** Copies each list's category onto the members it holds. */
    public void updateCata() {
        if (cataList == null) {
            return;
        }
        for (CataUsers users : cataList) {
            if (users == null || users.userList == null) {
                continue;
            }
            for (ContactPersonInfo person : users.userList) {
                // A person listed under two categories ends with the cata of the later list,
                // because each pass overwrites the value.
                person.setCata(users.cata);
            }
        }
    }

    /** All members of every category, in the order the server sent them. */
    public List<ContactPersonInfo> getAllUserList() {
        // Always returns a new list, empty rather than null, so callers can change it without
        // touching cataList.
        List<ContactPersonInfo> all = new ArrayList<>();
        if (cataList == null) {
            return all;
        }
        for (CataUsers users : cataList) {
            if (users != null && users.userList != null) {
                all.addAll(users.userList);
            }
        }
        return all;
    }

    /** The members of one category. */
    public static class CataUsers {
        public int cata;
        public List<ContactPersonInfo> userList;
    }
}
