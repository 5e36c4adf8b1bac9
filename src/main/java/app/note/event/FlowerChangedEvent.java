/*
 * Immutable event with a user's uid and puid; getCreaterId and getCreaterPuid return the same two
 * values as getUid and getPuid.
 */
package app.note.event;

/**
 * Posted on the EventBus when the flower (follow) state of a user changed; the user is the
 * creator whose notes the lists show.
 */
public class FlowerChangedEvent {
    private final String uid;
    private final String puid;

    public FlowerChangedEvent(String uid, String puid) {
        this.uid = uid;
        this.puid = puid;
    }

    public String getUid() {
        return uid;
    }

    public String getPuid() {
        return puid;
    }

    /**
     * Same value as getUid, for listeners that speak of the creator.
     */
    public String getCreaterId() {
        return uid;
    }

    public String getCreaterPuid() {
        return puid;
    }
}
