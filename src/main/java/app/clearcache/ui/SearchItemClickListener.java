/*
 * Opens whatever the tapped search row holds, choosing the fragment's open method by the item's
 * runtime type: resource, group, notebook, note or contact. Rows of any other type are ignored.
 */
package app.clearcache.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.main.ui.MineSearchFragment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 结果列表条目点击监听器 */
@NBSInstrumented
public class SearchItemClickListener implements AdapterView.OnItemClickListener {

    public final MineSearchFragment fragment;

    public SearchItemClickListener(MineSearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The item is read through the parent, so any header offset in the list is already
        // accounted for.
        Object object = parent.getItemAtPosition(position);
        // The checks run in this order, so an object that matches several types goes to the first
        // matching branch.
        if (object instanceof Resource) {
            MineSearchFragment.openResource(fragment, (Resource) object);
        } else if (object instanceof Group) {
            MineSearchFragment.openGroup(fragment, (Group) object);
        } else if (object instanceof NoteBook) {
            MineSearchFragment.openNoteBook(fragment, (NoteBook) object);
        } else if (object instanceof Note) {
            MineSearchFragment.openNote(fragment, (Note) object);
        } else if (object instanceof ContactPersonInfo) {
            MineSearchFragment.openContact(fragment, (ContactPersonInfo) object);
        }
        // Reached after any branch, or none, and closes the enter call above.
        NBSActionInstrumentation.onItemClickExit();
    }

}
