/*
 * Serializable node of the chapter tree: childList holds the nodes under it, cardList and
 * attachmentList its content, and the job counts its tasks. listPosition, expanded and showStatus
 * are display state set by the app. None of them is transient, so they travel with the node
 * whenever it is serialized, as NewKnowledge does when it parcels nodes.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter (layer 1) or a knowledge node under it, as the course's chapter list gives it.
 */
public class Knowledge implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String label;
    public int layer;
    public int indexorder;
    /**
     * Set by Discuss.getKnowledgeList to the node's index in Course.chapterList.
     */
    public int listPosition;
    /** the lock reason: "close", or "time" (opens at begintime) */
    public String status;
    public long begintime;
    public int jobcount;
    public int jobfinishcount;
    public int jobUnfinishedCount;
    public List<Card> cardList;
    public List<Attachment> attachmentList;
    public List<Knowledge> childList;

    private boolean expanded;
    /**
     * Starts at OPEN, so a node whose status was never set shows as one that opens.
     */
    private KnowledgeShowStatus showStatus = KnowledgeShowStatus.OPEN;

    public KnowledgeShowStatus getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(KnowledgeShowStatus showStatus) {
        this.showStatus = showStatus;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
