/*
 * Opens the profile of the tapped praise user, passing both uid and puid to the activity, with the
 * handler wrapped in instrumentation enter and exit calls.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.note.NotePraiseUser;
import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseUserClickListener implements AdapterView.OnItemClickListener {
    public final NoticePraiseUserActivity activity;

    public PraiseUserClickListener(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The item is looked up through the activity's list view by position rather than through
        // the parent argument.
        NotePraiseUser praiseUser = (NotePraiseUser) NoticePraiseUserActivity.getListView(activity).getItemAtPosition(position);
        // A null item opens nothing.
        if (praiseUser != null) {
            NoticePraiseUserActivity.openUserInfo(activity, praiseUser.getUid(), praiseUser.getPuid());
        }
        // Exit is reached on both paths, so each enter call is paired with an exit.
        NBSActionInstrumentation.onItemClickExit();
    }
}
