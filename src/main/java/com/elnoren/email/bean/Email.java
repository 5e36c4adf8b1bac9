/*
 * Carries one mail message between the code that reads it and the screens that list or open it, as
 * plain mutable fields with a getter and a setter each. Nothing is computed or checked here.
 * Setters store the reference they are given, so address arrays and attachment lists stay shared
 * with whoever passed them in.
 */
package com.elnoren.email.bean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.mail.internet.InternetAddress;

/**
 * A mail message as the mail screens show it: its envelope, its flags, its body and its attachments.
 */
public class Email {

    /**
     * Three more identifiers, messageNum, msgUID and messageId, sit beside this one. None is
     * derived from another, so each must be set on its own.
     */
    private long mailID;
    private int messageNum;
    private String msgUID;
    private String messageId;
    private InternetAddress from;
    /**
     * The recipient arrays stay null until they are set, so readers must allow for null as well as
     * for an empty array.
     */
    private InternetAddress[] to;
    private InternetAddress[] cc;
    private InternetAddress[] bcc;
    private String subject;
    private Date sentdate;
    /**
     * content and textContent are two independent strings. The html flag is separate and is never
     * worked out from either of them here.
     */
    private String content;
    private String textContent;
    private boolean html;
    private boolean envelope;
    /**
     * Stored as given and not kept in step with the attachment lists below, which can be null or
     * empty while this is true.
     */
    private boolean hasAttachment;
    private boolean downLoadAttach;
    /**
     * All flags start false, so a freshly built Email counts as unseen, unstarred, not replied and
     * not selected.
     */
    private boolean seen;
    private boolean star;
    private boolean replysign;
    private boolean select;
    /**
     * Three separate attachment collections: names as strings, Attachment objects and streams.
     * Each is null until assigned, and none is filled from another.
     */
    private List<String> attachments;
    private ArrayList<Attachment> attachmentList;
    private List<InputStream> attachmentsInputStreamsList;

    /**
     * Creates an empty message. Every field keeps its Java default until a setter runs.
     */
    public Email() {
    }

    public long getMailID() {
        return mailID;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public String getMsgUID() {
        return msgUID;
    }

    public String getMessageId() {
        return messageId;
    }

    public InternetAddress getFrom() {
        return from;
    }

    public InternetAddress[] getTo() {
        return to;
    }

    public InternetAddress[] getCc() {
        return cc;
    }

    public InternetAddress[] getBcc() {
        return bcc;
    }

    public String getSubject() {
        return subject;
    }

    public Date getSentdate() {
        return sentdate;
    }

    public String getContent() {
        return content;
    }

    public String getTextContent() {
        return textContent;
    }

    public boolean isHtml() {
        return html;
    }

    public boolean isEnvelope() {
        return envelope;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public boolean isDownLoadAttach() {
        return downLoadAttach;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public boolean isReplysign() {
        return replysign;
    }

    public void setReplysign(boolean replysign) {
        this.replysign = replysign;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public ArrayList<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public List<InputStream> getAttachmentsInputStreamsList() {
        return attachmentsInputStreamsList;
    }

    public void setMailID(long mailID) {
        this.mailID = mailID;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public void setMsgUID(String msgUID) {
        this.msgUID = msgUID;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setFrom(InternetAddress from) {
        this.from = from;
    }

    public void setTo(InternetAddress[] to) {
        this.to = to;
    }

    public void setCc(InternetAddress[] cc) {
        this.cc = cc;
    }

    public void setBcc(InternetAddress[] bcc) {
        this.bcc = bcc;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSentdate(Date sentdate) {
        this.sentdate = sentdate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setEnvelope(boolean envelope) {
        this.envelope = envelope;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setDownLoadAttach(boolean downLoadAttach) {
        this.downLoadAttach = downLoadAttach;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    /**
     * Stores the list itself, not a copy, so later changes by the caller show through
     * getAttachmentList.
     */
    public void setAttachmentList(ArrayList<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
