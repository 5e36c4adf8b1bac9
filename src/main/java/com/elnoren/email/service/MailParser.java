/*
 * Reads one mail's envelope, flags and, when asked, its content into plain fields, all inside the
 * constructor, so the getters afterwards only return what was read. The constructor copies the
 * Message-ID or a folder-and-UID key, the subject, the first sender, the recipients, the date and
 * three flags. It then either walks the MIME tree with parsePart or, for an envelope-only read,
 * only notes whether the top part is multipart/mixed. parsePart fills the first HTML body, the
 * first plain-text body and the attachment names, which getBody, isHtml and hasAttachment combine.
 */
package com.elnoren.email.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * 邮件解析：把服务器上的一封邮件读成本地保存所需的字段（信封、标记、正文、附件名）。
 * 读取在文件夹打开时完成，之后不再访问服务器；只取信封时正文为空，isEnvelope 为真。
 */
public class MailParser {

    private final long msgUid;
    private final int messageNumber;
    private final boolean envelope;
    private String messageID;
    private String subject;
    /**
     * Null when the mail has no From header or its first sender is not an InternetAddress; any
     * later senders are ignored.
     */
    private InternetAddress from;
    private InternetAddress[] to;
    private InternetAddress[] cc;
    private InternetAddress[] bcc;
    private Date sentDate;
    private boolean seen;
    private boolean flagged;
    private boolean answered;
    private String htmlBody;
    private String textBody;
    private final List<String> attachmentNames = new ArrayList<>();
    /**
     * Set only in an envelope read; after a full read, hasAttachment rests on attachmentNames
     * alone.
     */
    private boolean mixed;

    /**
     * @param message     an open folder's message
     * @param msgUid      its UID in the folder
     * @param withContent false to read the envelope and flags only
     */
    public MailParser(Message message, long msgUid, boolean withContent) throws MessagingException, IOException {
        this.msgUid = msgUid;
        this.messageNumber = message.getMessageNumber();
        this.envelope = !withContent;
        // Only a MimeMessage exposes the Message-ID header; any other Message goes straight to the
        // fallback key below.
        if (message instanceof MimeMessage) {
            messageID = ((MimeMessage) message).getMessageID();
        }
        if (messageID == null) {
            // 没有 Message-ID 头的邮件以所在文件夹的地址加 UID 为键（列表、详情和移动都按它找邮件）
            messageID = (message.getFolder() == null ? "" : message.getFolder().getURLName()) + ";UID=" + msgUid;
        }
        subject = message.getSubject();
        Address[] froms = message.getFrom();
        if (froms != null && froms.length > 0 && froms[0] instanceof InternetAddress) {
            from = (InternetAddress) froms[0];
        }
        // toInternet turns a missing header into an empty array, so to, cc and bcc are never null,
        // while from can be.
        to = toInternet(message.getRecipients(Message.RecipientType.TO));
        cc = toInternet(message.getRecipients(Message.RecipientType.CC));
        bcc = toInternet(message.getRecipients(Message.RecipientType.BCC));
        // A mail without a Date header takes its received date instead; with neither, sentDate
        // stays null.
        sentDate = message.getSentDate() != null ? message.getSentDate() : message.getReceivedDate();
        Flags flags = message.getFlags();
        seen = flags.contains(Flags.Flag.SEEN);
        flagged = flags.contains(Flags.Flag.FLAGGED);
        answered = flags.contains(Flags.Flag.ANSWERED);
        if (withContent) {
            parsePart(message);
        } else if (message.isMimeType("multipart/mixed")) {
            // 只取信封时按内容类型判断是否带附件
            mixed = true;
        }
    }

    private static InternetAddress[] toInternet(Address[] addresses) {
        if (addresses == null) {
            return new InternetAddress[0];
        }
        List<InternetAddress> list = new ArrayList<>();
        for (Address address : addresses) {
            if (address instanceof InternetAddress) {
                list.add((InternetAddress) address);
            }
        }
        return list.toArray(new InternetAddress[0]);
    }

    /**
     * Works depth first, in part order: multipart children and an attached message/rfc822 are
     * walked too, so a forwarded mail's bodies and attachments count as this mail's. A part is an
     * attachment when its disposition says so, or when it has a file name and is not text. For
     * example, an inline image named logo.png is an attachment, while a text/plain part with a
     * file name and no attachment disposition becomes the body. Only the first HTML part and the
     * first plain-text part are kept.
     */
    private void parsePart(Part part) throws MessagingException, IOException {
        String disposition = part.getDisposition();
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                parsePart(multipart.getBodyPart(i));
            }
        } else if (part.isMimeType("message/rfc822")) {
            parsePart((Part) part.getContent());
        } else if (Part.ATTACHMENT.equalsIgnoreCase(disposition)
                || (part.getFileName() != null && !part.isMimeType("text/*"))) {
            attachmentNames.add(decode(part.getFileName()));
        } else if (part.isMimeType("text/html")) {
            if (htmlBody == null) {
                htmlBody = String.valueOf(part.getContent());
            }
        } else if (part.isMimeType("text/plain")) {
            if (textBody == null) {
                textBody = String.valueOf(part.getContent());
            }
        }
    }

    /**
     * Decodes MIME encoded-words in a file name; a null name gives an empty string, and a name in
     * an unknown charset is kept as it stands.
     */
    private static String decode(String fileName) {
        if (fileName == null) {
            return "";
        }
        try {
            return MimeUtility.decodeText(fileName);
        } catch (UnsupportedEncodingException e) {
            return fileName;
        }
    }

    public long getMsgUid() {
        return msgUid;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    /** True when only the envelope was read and the body still has to be fetched. */
    public boolean isEnvelope() {
        return envelope;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getSubject() {
        return subject;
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

    public Date getSentDate() {
        return sentDate;
    }

    public boolean isSeen() {
        return seen;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isAnswered() {
        return answered;
    }

    /** The HTML body when the mail has one, else its plain text. */
    public String getBody() {
        return htmlBody != null ? htmlBody : textBody;
    }

    public String getTextBody() {
        return textBody;
    }

    public boolean isHtml() {
        return htmlBody != null;
    }

    /**
     * In an envelope read this is the multipart/mixed guess; after a full read it is true only
     * when parsePart found a named or attachment-disposition part.
     */
    public boolean hasAttachment() {
        return mixed || !attachmentNames.isEmpty();
    }

    /**
     * Returns the parser's own list, so changes made by the caller also change what hasAttachment
     * reports.
     */
    public List<String> getAttachmentNames() {
        return attachmentNames;
    }
}
