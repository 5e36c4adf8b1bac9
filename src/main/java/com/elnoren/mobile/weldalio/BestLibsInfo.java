/*
 * Plain serializable holder for one contest work, filled and read only through its getters and
 * setters. Nothing is checked, so any field may be null or zero.
 */
package com.elnoren.mobile.weldalio;

import java.io.Serializable;

/**
 * One work of the best-library contest: its id and number, its picture or text, when it was
 * posted, its likes, its place in the ranking, and the review state (isCheck) with the reason
 * shown when it did not pass.
 */
public class BestLibsInfo implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable after the class is rebuilt, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String number;
    private String imageUrl;
    private String content;
    /**
     * A raw long, not a formatted date; turning it into a time is left to the code that shows it.
     */
    private long insertTime;
    private int goodSize;
    /**
     * The ranking place is held as a String, so numeric ordering needs it parsed first.
     */
    private String orders;
    /**
     * An int code whose values are set by the data source; checkMsg carries the reason text beside
     * it.
     */
    private int isCheck;
    private String checkMsg;
    private String userName;
    private String schoolName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public int getGoodSize() {
        return goodSize;
    }

    public void setGoodSize(int goodSize) {
        this.goodSize = goodSize;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
