/*
 * Dialog button handler that opens the group chat for the name captured at construction, through
 * the topic list fragment, whichever button was pressed.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.content.DialogInterface;

public class GroupNameDialogListener implements DialogInterface.OnClickListener {
    public final TopicListFragment2 controller;
    public final String name;

    public GroupNameDialogListener(TopicListFragment2 controller, String folderName) {
        this.controller = controller;
        this.name = folderName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicListFragment2.accessOpenGroupChat(controller, name);
    }
}
