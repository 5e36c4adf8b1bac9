/*
 * Callback that moves loaded groups into the editor.
 */
package app.editor2;

import com.elnoren.mobile.group.Group;

import app.live.callback.GroupListCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectListener implements GroupListCallback {

    public final EditorFragment editor;

    public GroupSelectListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onGroupsLoaded(List<Group> groups) {
        ArrayList<Group> temp = new ArrayList<Group>();
        temp.addAll(groups);
        // The groups are copied before the caller's list is cleared, so the editor gets its own
        // list while the passed list is left empty.
        groups.clear();
        EditorFragment.addGroups(editor, temp);
    }
}
