/*
 * Item click handler for the praise user list that opens the clicked user's info page through
 * NotePraiseFragment.
 */
package app.note.detail;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.note.NotePraiseUser;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseUserItemClickListener implements AdapterView.OnItemClickListener {
    public final NotePraiseFragment host;

    public PraiseUserItemClickListener(NotePraiseFragment host){
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The item is read from the fragment's own list view at the clicked position and then cast
        // to NotePraiseUser.
        NotePraiseUser item = (NotePraiseUser) NotePraiseFragment.getListView(this.host).getItemAtPosition(position);
        // Positions whose item is null are skipped, so nothing opens for them; otherwise the uid
        // and the puid both go to openUserInfoFor.
        if (item != null) {
            NotePraiseFragment.openUserInfoFor(host, item.getUid(), item.getPuid());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
