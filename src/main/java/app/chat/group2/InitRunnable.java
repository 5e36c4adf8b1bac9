/*
 * When run, reloads the host ConversationFragment with its keyword, unless the fragment reports by
 * then that it is finishing.
 */
package app.chat.group2;

public class InitRunnable implements Runnable {

    public final ConversationFragment host;

    public InitRunnable(ConversationFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.isFinishing()) {
            return;
        }
        host.reloadWithKeyword();
    }
}
