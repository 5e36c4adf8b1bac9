/*
 * Gathers a message being composed so that sending or saving a draft can take it as one object.
 * Fields are set one by one and read back unchanged.
 */
package com.elnoren.email.bean;

import java.util.ArrayList;

/**
 * 写好的一封邮件：收件人、抄送、密送（逗号分隔的地址）、发件人、主题、正文（HTML）和附件，发送或存草稿用。
 */
public class MailInfo {
    /**
     * Each recipient field is one string for the whole list, so splitting it into addresses is
     * left to the code that sends it. An unset field is null, not empty.
     */
    private String receivers;
    private String cReceivers;
    private String mReceivers;
    private String fromAddress;
    private String subject;
    private String content;
    /**
     * The list is kept by reference, so changes the caller makes after setting it still reach the
     * sender.
     */
    private ArrayList<Attachment> attachmentInfos;

    public String getReceivers() {
        return receivers;
    }

    public void setReceivers(String receivers) {
        this.receivers = receivers;
    }

    public String getcReceivers() {
        return cReceivers;
    }

    public void setcReceivers(String cReceivers) {
        this.cReceivers = cReceivers;
    }

    public String getmReceivers() {
        return mReceivers;
    }

    public void setmReceivers(String mReceivers) {
        this.mReceivers = mReceivers;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Attachment> getAttachmentInfos() {
        return attachmentInfos;
    }

    public void setAttachmentInfos(ArrayList<Attachment> attachmentInfos) {
        this.attachmentInfos = attachmentInfos;
    }
}
