/*
 * Receives the group and topic folder picked through GroupSelectorLauncher on behalf of a
 * ForwardActivity. Its onFolderSelected body is empty, so a selection changes no state here.
 */
package app.chat.forward;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;

import app.group.listener.GroupSelectorLauncher;

public class ForwardGroupFolderCallback implements GroupSelectorLauncher.OnFolderSelectedListener {
    public final ForwardActivity activity;

    public ForwardGroupFolderCallback(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(Group group, TopicFolder folder) {

    }
}
