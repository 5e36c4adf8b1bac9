/*
 * Dialog button listener that asks TopicListFragment2 to update the held folder's count, passing
 * 1, whichever button is pressed.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicFolder;

public class TopicFolderDialogClickListener implements DialogInterface.OnClickListener {

    public final TopicListFragment2 owner;

    public final TopicFolder folder;

    public TopicFolderDialogClickListener(TopicListFragment2 owner, TopicFolder folder) {
        this.owner = owner;
        this.folder = folder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The third argument is the fixed value 1 and does not depend on the dialog or the button
        // index.
        TopicListFragment2.updateFolderCount(this.owner, this.folder, 1);
    }
}
