/*
 * Runnable that, when run, calls loadTopsFromStorage(true) on its ConversationTopManager.
 */
package app.chat.group;

public class ShowPanelRunnable implements Runnable {
    public final ConversationTopManager target;

    public ShowPanelRunnable(ConversationTopManager target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.loadTopsFromStorage(true);
    }
}
