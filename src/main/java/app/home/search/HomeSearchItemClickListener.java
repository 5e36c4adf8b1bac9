/*
 * Opens whatever search result row was tapped, choosing the action by the item's runtime type:
 * resource, group, notebook, note or contact. After handling a row it sets the fragment's search
 * state to 2. The exception is a group that needs an approval dialog, which leaves the state as it
 * was.
 */
package app.home.search;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final NewHomeSearchFragment fragment;

    public HomeSearchItemClickListener(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object item = parent.getItemAtPosition(position);
        // Rows of any other type, or a null item, open nothing but still fall through to the state
        // change below.
        if (item instanceof Resource) {
            NewHomeSearchFragment.openResource(fragment, (Resource) item);
        } else if (item instanceof Group) {
            Group group = (Group) item;
            // The same rule as in GroupSearchFragment applies: an unjoined group that needs
            // approval gets the join dialog, and any other group is opened.
            if (group.getStatus_join() != 1 && group.getIsCheck() == 1) {
                NewHomeSearchFragment.showJoinGroupDialog(fragment, group);
                // The exit call is made before this early return so the instrumentation pair stays
                // balanced.
                NBSActionInstrumentation.onItemClickExit();
                return;
            } else {
                NewHomeSearchFragment.openGroup(fragment, group);
            }
        } else if (item instanceof NoteBook) {
            NewHomeSearchFragment.openNoteBook(fragment, (NoteBook) item);
        } else if (item instanceof Note) {
            NewHomeSearchFragment.openNote(fragment, (Note) item);
        } else if (item instanceof ContactPersonInfo) {
            NewHomeSearchFragment.openContact(fragment, (ContactPersonInfo) item);
        }
        NewHomeSearchFragment.setSearchState(fragment, 2);
        NBSActionInstrumentation.onItemClickExit();
    }
}
