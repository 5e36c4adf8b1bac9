/*
 * Holds the state of one feedback message. The feedback screen creates it, draws it and updates it
 * while it is being sent. Because unset ints default to 0, a bare new FeedbackMessage() counts as
 * an image in the sent state until setType and setState change it.
 */
package com.elnoren.mobile.feedback;

import java.io.Serializable;

/**
 * One message of the feedback conversation: a text or an image, sent by the user or answered by
 * the service, with its sending state (0 sent, 1 sending, 2 failed).
 */
public class FeedbackMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_TEXT = 1;

    public static final int STATE_SENT = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_FAILED = 2;

    /**
     * After a successful upload, this is replaced by the id in the server's answer.
     */
    private int id;
    private int type;
    private String content;
    /**
     * The local file of an image the user sent. It is preferred over imageUrl, which is the server
     * copy, whenever both are present.
     */
    private String imagePath;
    private String imageUrl;
    private String title;
    private long time;
    /**
     * One of the STATE_ constants. While it is STATE_SENDING the row shows a spinner, and
     * STATE_FAILED lets a tap resend the message.
     */
    private int state;
    private boolean reply;
    private String owner;
    private String schoolId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
