package app.chat.group2;

public class ConversationRefreshTask implements Runnable {

    public final ConversationObserver observer;

    /**
     * Instantiates a new Conversation refresh task.
     *
     * @param conversationObserver the observer
     */
    public ConversationRefreshTask(ConversationObserver conversationObserver) {
        observer = conversationObserver;
    }

    @Override
    public void run() {
        // Runs after a delay posted in ConversationObserver, so the footer hides once the
        // refreshed list has been drawn.
        ChatFragment.listViewOf(observer.owner).hideFooter();
    }

}
