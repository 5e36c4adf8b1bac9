/*
 * Event carrying the new state number of a live activity or class task. Listeners branch on it.
 */
package chat.info.event;

/**
 * Posted when the state of a live activity or class task changes (0 started, 1 ended, ...), so
 * the screens showing it reload.
 */
public class LiveStateEvent {

    public final int state;

    public LiveStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
