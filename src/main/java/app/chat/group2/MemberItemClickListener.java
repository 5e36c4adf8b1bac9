/*
 * Opens a user profile, by the row's uid, when a row in CourseDetailFragment's member list is
 * tapped. Rows with no item, or with a non-zero member type, are ignored.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MemberItemClickListener implements AdapterView.OnItemClickListener {

    public final CourseDetailFragment owner;

    public MemberItemClickListener(CourseDetailFragment owner) {
        this.owner = owner;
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
        // Only member type 0 leads to a profile. Each early return still calls onItemClickExit so
        // that it pairs with the enter call above.
        if (person.getMemberType() != 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        owner.openUserProfile(person.getUid());
        NBSActionInstrumentation.onItemClickExit();
    }
}
