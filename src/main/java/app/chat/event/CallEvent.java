/*
 * Immutable pair of a tip resource id and a call state, both fixed in the constructor and readable
 * through the fields or the getters.
 */
package app.chat.event;

/**
 * Posted when a voice call changes: the string resource of the tip to show (0 for none) and the
 * call state.
 */
public class CallEvent {

    public final int tipResId;
    public final int state;

    public CallEvent(int tipResId, int state) {
        this.tipResId = tipResId;
        this.state = state;
    }

    public int getTipResId() {
        return tipResId;
    }

    public int getState() {
        return state;
    }
}
