/*
 * Holds one follow relation as two flags plus a derived state code; state is not kept in step with
 * the flags automatically.
 */
package com.elnoren.mobile.group.bean;

/**
 * 关注关系: the follow relation between the user and one person (uid, puid). state is 3 when
 * both follow each other, 1 when only the person follows the user, 2 when only the user follows
 * the person, 4 when neither.
 */
public class AttactionItem {

    public String uid;
    public String puid;
    public boolean followedByMe;
    public boolean myFollower;
    public int state;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public boolean isFollowedByMe() {
        return followedByMe;
    }

    public void setFollowedByMe(boolean followedByMe) {
        this.followedByMe = followedByMe;
    }

    public boolean isMyFollower() {
        return myFollower;
    }

    public void setMyFollower(boolean myFollower) {
        this.myFollower = myFollower;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Recomputes state from the two follow flags. */
    public void updateUserAttactState() {
        // Mutual following is tested first, so two true flags give 3 rather than 1 or 2. For
        // example, myFollower true and followedByMe false gives 1. The setters never call this, so
        // after changing a flag the caller must run it again or state stays stale.
        if (myFollower && followedByMe) {
            state = 3;
        } else if (myFollower) {
            state = 1;
        } else if (followedByMe) {
            state = 2;
        } else {
            state = 4;
        }
    }
}
