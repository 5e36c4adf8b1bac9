/*
 * Timer task that calls the manager's pollDueLives on the timer's thread each time it fires.
 */
package app.chat.group;

import java.util.TimerTask;

public class PollTask extends TimerTask {
    public final LiveStatusManager owner;

    public PollTask(LiveStatusManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pollDueLives();
    }
}
