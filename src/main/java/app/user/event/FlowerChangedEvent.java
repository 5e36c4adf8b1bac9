/*
 * Immutable event carrying the two user ids; both are final, set in the constructor and read
 * through the getters.
 */
package app.user.event;

/**
 * EventBus event: the flower (honour) data of a user changed; uid and puid name the user.
 */
public class FlowerChangedEvent {

    public final String uid;
    public final String puid;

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
}
