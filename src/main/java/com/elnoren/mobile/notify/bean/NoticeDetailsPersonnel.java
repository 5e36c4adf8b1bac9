/*
 * Holds the three lists of a notice's personnel answer, datas, users and tocc, as public
 * Serializable fields with getters and setters. It has no logic, and any list the answer lacks
 * stays null.
 */
package com.elnoren.mobile.notify.bean;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 通知的全部人员: the groups, departments and classes it went to (datas), the people among them
 * (users) and those it was copied to (tocc); read when replying to all.
 */
public class NoticeDetailsPersonnel implements Serializable {
    public List<NoticePersonnelInfo> datas;
    /**
     * users holds ContactPersonInfo entries, unlike datas and tocc, which hold
     * NoticePersonnelInfo.
     */
    public List<ContactPersonInfo> users;
    public List<NoticePersonnelInfo> tocc;

    public List<NoticePersonnelInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<NoticePersonnelInfo> datas) {
        this.datas = datas;
    }

    public List<ContactPersonInfo> getUsers() {
        return users;
    }

    public void setUsers(List<ContactPersonInfo> users) {
        this.users = users;
    }

    public List<NoticePersonnelInfo> getTocc() {
        return tocc;
    }

    public void setTocc(List<NoticePersonnelInfo> tocc) {
        this.tocc = tocc;
    }
}
