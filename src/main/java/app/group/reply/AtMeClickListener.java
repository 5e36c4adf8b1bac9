/*
 * Opens a screen for a tapped mention entry, picked by the entry's at-type. Type 1, or an unset 0,
 * opens the group's topic list through GroupNavigator. Type 2 starts ShareNoteListActivity with
 * the notebook's cid and name. Type 3 starts NoticeListActivity. Any other type does nothing
 * beyond the instrumentation enter and exit calls.
 */
package app.group.reply;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.AtMe;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.notify.ui.NoticeListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.group.listener.GroupNavigator;

@NBSInstrumented
public class AtMeClickListener implements View.OnClickListener {

    public final AtMeAdapter host;
    public final AtMe atMe;

    public AtMeClickListener(AtMeAdapter storagePaths, AtMe atMe) {
        this.host = storagePaths;
        this.atMe = atMe;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int atType = atMe.getAtType();

        // an unset type is treated as a group mention
        atType = (atType != 0) ? atType : 1;

        if (atType == 1) {
            // The circle id becomes a string by concatenation with "", so a circle with id 42 is
            // passed as "42"; the third argument is always null here.
            GroupNavigator.openTopicListById(host.getContext(), atMe.getCircle().getId() + "", null, atMe.getCircle().getName());
        } else if (atType == 2) {
            Intent intent = new Intent(AtMeAdapter.contextOf(host), ShareNoteListActivity.class);
            intent.putExtra("noteBookCid", atMe.getNotebook().getCid());
            intent.putExtra("noteBookName", atMe.getNotebook().getName());
            AtMeAdapter.contextOf(host).startActivity(intent);
        } else if (atType == 3) {
            Intent intent = new Intent(AtMeAdapter.contextOf(host), NoticeListActivity.class);
            AtMeAdapter.contextOf(host).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
