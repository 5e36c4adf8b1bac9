package app.chat.group2;

/**
 * Reloads the host's group list with true and no callback.
 */
public class PageRefreshRunnable implements Runnable {

    public final ConversationLoadTask2 holder;

    public PageRefreshRunnable(ConversationLoadTask2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ChatPickFragment.getGroupLoader(holder.host).load(true, null);
    }
}
