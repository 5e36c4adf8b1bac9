/*
 * Event carrying the new status number of a mission. Screens use it to update what they show.
 */
package chat.info.event;

/**
 * Posted when a mission in a topic was ended or issued again, with its new status.
 */
public class MissionStatusEvent {

    public final int status;

    public MissionStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
