/*
 * Opens a user profile, by the row's uid, when a row in the conversation group detail member list
 * is tapped. Rows with no item, or with a non-zero member type, are ignored.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationMemberItemClickListener implements AdapterView.OnItemClickListener {

    public final ConversationGroupDetailActivity activity;

    public ConversationMemberItemClickListener(ConversationGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object item = adapterView.getItemAtPosition(position);
        if (item == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        ContactPersonInfo person = (ContactPersonInfo) item;
        if (person.getMemberType() != 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // Every path through this handler, including both early returns, calls onItemClickExit, so
        // each exit matches the enter call at the top.
        activity.openUserProfile(person.getUid());
        NBSActionInstrumentation.onItemClickExit();
    }
}
