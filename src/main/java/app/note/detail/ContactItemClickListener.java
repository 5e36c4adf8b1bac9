/*
 * Item click handler for a NoteReaderFragment list. It reads the clicked row from the fragment's
 * own list view rather than from the parent argument, then opens that person's login info with
 * their uid and puid.
 */
package app.note.detail;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    public final NoteReaderFragment fragment;

    public ContactItemClickListener(NoteReaderFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        ContactPersonInfo person = (ContactPersonInfo) NoteReaderFragment.getListView(this.fragment).getItemAtPosition(position);
        // A null item opens nothing, but the exit hook still runs.
        if (person != null) {
            NoteReaderFragment.openLoginInfo(this.fragment, person.getUid(), person.getPuid());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
