/*
 * Immutable carrier of one formatted duration; the public field and the getter return the same
 * value.
 */
package app.chat.event;

/**
 * Posted every second of a voice call with the call's duration, formatted for display.
 */
public class CallDurationEvent {

    public final String duration;

    public CallDurationEvent(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }
}
