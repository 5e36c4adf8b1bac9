/*
 * Every field has a getter and setter and nothing is checked; the lists are stored as given, so
 * either may be null.
 */
package com.elnoren.mobile.group;

import java.util.List;

/**
 * The server's answer to a posted or edited reply: the reply's id, its images, its floor, the
 * users it reminds, and the "edited" text of an update.
 */
public class ReplyResult {
    /**
     * replyId is a long here, while other reply classes in this package hold it as an int.
     */
    private long replyId;
    /**
     * floor is kept as text, not as a number.
     */
    private String floor;
    private String updateText;
    private List<TopicImage> img_data;
    private List<AtToInfo> atTo;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public List<TopicImage> getImg_data() {
        return img_data;
    }

    public void setImg_data(List<TopicImage> img_data) {
        this.img_data = img_data;
    }

    public List<AtToInfo> getAtTo() {
        return atTo;
    }

    public void setAtTo(List<AtToInfo> atTo) {
        this.atTo = atTo;
    }
}
