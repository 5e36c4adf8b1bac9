/*
 * Holds one feed entry's data, all read-only: who acted (uid, uname, pic), when (insertTime), what
 * kind (type and action), and the objects the action names. Nothing in this class ties circle,
 * topic, invitation or note to a given type or action, so any of them may be null and callers
 * check before use.
 */
package com.elnoren.mobile.attention.model;

/**
 * One entry of a user's own action feed. type 5 is a group action (action 1 created a group, 5
 * posted a topic, 8 replied to a topic, 9 commented on a reply), type 4 a note action (action 10
 * shared a note, 11 replied to one).
 */
public class SelfAction {

    private int uid;
    private String uname;
    private String pic;
    private long insertTime;
    /**
     * type picks the family of the entry and action the step within it. Both are plain ints with
     * no check, so unknown values pass through as given.
     */
    private int type;
    private int action;
    /**
     * A plain text reply kept apart from invitation, which carries the full reply object.
     */
    private String reply;
    private Circle circle;
    private Topic topic;
    private Invitation invitation;
    private Note note;

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPic() {
        return pic;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }

    public String getReply() {
        return reply;
    }

    public Circle getCircle() {
        return circle;
    }

    public Topic getTopic() {
        return topic;
    }

    public Invitation getInvitation() {
        return invitation;
    }

    public Note getNote() {
        return note;
    }
}
