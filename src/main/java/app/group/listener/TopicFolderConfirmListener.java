/*
 * Dialog click handler that loads its stored folder's topics into the topic list fragment, passing
 * 1 as the second argument, whichever dialog button was pressed.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicFolder;

public class TopicFolderConfirmListener implements DialogInterface.OnClickListener {
    public final TopicFolder folder;
    public final TopicListFragment fragment;

    public TopicFolderConfirmListener(TopicListFragment fragment, TopicFolder folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadFolderTopics(folder, 1);
    }
}
