/*
 * Read-only holder of a note reply's int id, name, text, images and attachments; it has no
 * setters, so only field-level binding can fill it, and a list missing from the data stays null
 * rather than empty.
 */
package com.elnoren.mobile.group.bean;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.TopicImage;

import java.util.List;

/**
 * The praised reply to a note, as a praise record holds it.
 */
public class PariseNoteReply {

    private int id;
    private String name;
    private String content;
    private List<TopicImage> imgData;
    private List<Attachment> attachment;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public List<TopicImage> getImgData() {
        return imgData;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }
}
