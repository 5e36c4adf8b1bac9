/*
 * Keeps every load of the picker on one path. refreshMessages takes the host activity and the base
 * adapter, calls loadConversations, then hands the adapter to the search panel. Paging repeats
 * only loadConversations.
 */
package app.chat.group2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

/**
 * The conversation picker of ChatGroupPanel whose rows a subclass may take from elsewhere
 * (FolderConversationFragment: the conversations of one folder): loadConversations fills the
 * list, the list's footer asks for it again, and a message 1 to its handler refreshes it.
 */
public class ClazzManageFragment extends ChatGroupPanel {

    public FragmentActivity hostActivity;
    public ConversationAdapter2 conversationAdapter;
    public final Handler reloadHandler = new ReloadHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ChatGroupPanel.getSearchPanel(this).getListView().setLoadNextPageListener(new LoadMoreListener2(this));
    }

    /** Every load of the picker goes through loadConversations. */
    @Override
    public void refreshMessages() {
        hostActivity = activity;
        conversationAdapter = ChatGroupPanel.getAdapter(this);
        loadConversations();
        ChatGroupPanel.getSearchPanel(this).setData(conversationAdapter);
    }

    /** Reads the conversations of the picker's mode. */
    public void loadConversations() {
        // Calls the base load directly rather than refreshMessages, which would loop back here. A
        // subclass that overrides this method changes where the rows come from.
        super.refreshMessages();
    }

    public void refreshData() {
        refreshMessages();
    }

    /** Shows the group chats. */
    public static void performAction(ClazzManageFragment fragment) {
        fragment.showGroupPanel();
    }

    /** The list comes in one page: asking for more reads it again. */
    public static void loadMore(ClazzManageFragment fragment) {
        // Unlike refreshMessages, this neither refreshes hostActivity or conversationAdapter nor
        // hands the adapter to the search panel again.
        fragment.loadConversations();
    }
}
