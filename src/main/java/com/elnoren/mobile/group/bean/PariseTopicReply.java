/*
 * Read-only holder of a topic reply: int id, author name, text, images under imgData and
 * attachments under attachment; with no setters, only binding sets the fields, and a missing list
 * stays null.
 */
package com.elnoren.mobile.group.bean;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.TopicImage;

import java.util.List;

/**
 * The praised reply to a topic, as a praise record holds it.
 */
public class PariseTopicReply {

    private int id;
    private String creatorName;
    private String content;
    private List<TopicImage> imgData;
    private List<Attachment> attachment;

    public int getId() {
        return id;
    }

    public String getCreatorName() {
        return creatorName;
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
