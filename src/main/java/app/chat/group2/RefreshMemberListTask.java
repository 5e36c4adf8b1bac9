package app.chat.group2;

public class RefreshMemberListTask implements Runnable {

    public final ConversationFolderFragment fragment;

    /**
     * Instantiates a new Refresh member list task.
     *
     * @param conversationFolderFragment the owning fragment
     */
    public RefreshMemberListTask(ConversationFolderFragment conversationFolderFragment) {
        fragment = conversationFolderFragment;
    }

    @Override
    public void run() {
        // Shows the list footer again with no text.
        fragment.listView.setFooter(true, null);
    }

}
