/*
 * Read-only holder of a praised topic with a long id, author, title, text, images and attachments.
 * Its image list is called content_imgs while the other praise beans use imgData, so code that
 * reads images has to pick the field by type.
 */
package com.elnoren.mobile.group.bean;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.TopicImage;

import java.util.List;

/**
 * The praised topic of a praise record.
 */
public class PariseTopic {

    private long id;
    private String creatorName;
    private String title;
    private String content;
    private List<TopicImage> content_imgs;
    private List<Attachment> attachment;

    public long getId() {
        return id;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<TopicImage> getContent_imgs() {
        return content_imgs;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }
}
