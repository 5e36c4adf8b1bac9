/*
 * Extends Note with two read-only extras, the author name and the image list; with no setters,
 * both stay null unless binding fills them.
 */
package com.elnoren.mobile.group.bean;

import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.note.Note;

import java.util.List;

/**
 * The praised note of a praise record: the note with its author's name and its image list.
 */
public class PariseNote extends Note {

    private String creatorName;
    private List<TopicImage> imgData;

    public String getCreatorName() {
        return creatorName;
    }

    public List<TopicImage> getImgData() {
        return imgData;
    }
}
