/*
 * Read-only holder of a notice's int id, name, text, images and attachments. The attachment list
 * is named list_attachment, not attachment as in the topic and note reply beans, so binding must
 * use that key; a missing list stays null.
 */
package com.elnoren.mobile.group.bean;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.TopicImage;

import java.util.List;

/**
 * The praised notice of a praise record.
 */
public class PariseNotice {

    private int id;
    private String name;
    private String content;
    private List<TopicImage> imgData;
    private List<Attachment> list_attachment;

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

    public List<Attachment> getList_attachment() {
        return list_attachment;
    }
}
