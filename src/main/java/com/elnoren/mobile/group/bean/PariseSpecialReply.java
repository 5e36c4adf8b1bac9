/*
 * Read-only reply holder whose id is a long, as in PariseTopic, and not an int as in the other
 * reply beans; circleId is a string naming the group that holds the reply topic, and there are
 * images but no attachments.
 */
package com.elnoren.mobile.group.bean;

import com.elnoren.mobile.group.TopicImage;

import java.util.List;

/**
 * The praised reply to a special; it lives as a topic of a group (circleId).
 */
public class PariseSpecialReply {

    private long id;
    private String circleId;
    private String title;
    private String creatorName;
    private String content;
    private List<TopicImage> imgData;

    public long getId() {
        return id;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getTitle() {
        return title;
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
}
