/*
 * Refreshes the title bar's friend group dialog when a group-loading task finishes. It copies the
 * contact groups into the bar, reloads the dialog with the bar's note groups, and then restores
 * the current selection. The pre-execute and progress callbacks do nothing.
 */
package app.note.listener;

import app.common.task.TaskCallback;
import app.contacts.ContactManager;

import com.elnoren.mobile.note.NoteGroup;
import com.elnoren.mobile.note.widget.NoteListTitleBar;
import com.elnoren.study.contacts.PersonGroup;

import java.util.List;

public class NoteGroupLoadCallback implements TaskCallback {

    public final NoteListTitleBar titleBar;

    public NoteGroupLoadCallback(NoteListTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {

        // If no dialog has been created yet, the finished task is ignored; the result argument is
        // never read.
        if (titleBar.friendGroupDialog != null) {
            List<PersonGroup> list = ContactManager.copyGroups();
            NoteListTitleBar.updatePersonGroups(titleBar, list);

            titleBar.friendGroupDialog.setGroups(NoteListTitleBar.getNoteGroups(titleBar));
            // The selection is looked up again by id and group id in the new list; if it is gone,
            // the dialog keeps the new groups but the method returns before setting a selection or
            // calling refresh.
            NoteGroup group = titleBar.friendGroupDialog.findGroup(NoteListTitleBar.getSelectedNoteGroup(titleBar).getId(),
                    NoteListTitleBar.getSelectedNoteGroup(titleBar).getGroupId());

            if (group == null) {
                return;
            } else {
                // The dialog's selection ids and the bar are updated before refresh, so the redraw
                // shows the matched group.
                titleBar.friendGroupDialog.setSelectedId(group.getId());
                titleBar.friendGroupDialog.setSelectedGroupId(group.getGroupId());
                titleBar.setSelFriendGroupUp(group);
                titleBar.friendGroupDialog.refresh();
            }
        }
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
