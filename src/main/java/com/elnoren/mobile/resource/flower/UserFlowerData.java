/*
 * Serializable set of eleven int counters for a user. StatisUserDataView adds six of them into its
 * score and uses myStarCount for the stars, and FriendFlowerData and UserFlower embed it.
 */
package com.elnoren.mobile.resource.flower;

import java.io.Serializable;

/**
 * UserFlowerData bean, filled from the server JSON and passed between screens.
 */
public class UserFlowerData implements Serializable {

    /**
     * Fixed so that a serialized instance, including one nested in FriendFlowerData's Parcel, can
     * be read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int pv;
    private int noteCount;
    private int folowCount;
    private int subCount;
    private int readDuration;
    private int mySpecialsSubCount;
    private int note_topic_count;
    private int myStarCount;
    private int mySpecialCount;
    private int circleCount;
    private int topicCount;

    public UserFlowerData() {
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public int getFolowCount() {
        return folowCount;
    }

    public void setFolowCount(int folowCount) {
        this.folowCount = folowCount;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getReadDuration() {
        return readDuration;
    }

    public void setReadDuration(int readDuration) {
        this.readDuration = readDuration;
    }

    /**
     * From here on only getters exist, so these six counters can be changed by no method of this
     * class; a fresh instance has them at 0.
     */
    public int getMySpecialsSubCount() {
        return mySpecialsSubCount;
    }

    public int getNote_topic_count() {
        return note_topic_count;
    }

    public int getMyStarCount() {
        return myStarCount;
    }

    public int getMySpecialCount() {
        return mySpecialCount;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int getTopicCount() {
        return topicCount;
    }
}
