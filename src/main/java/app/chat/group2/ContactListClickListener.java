/*
 * Click handler that asks its CourseDetailFragment to load more group members through the
 * fragment's static helper. NBSActionInstrumentation enter and exit calls bracket the call so the
 * click is tracked.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactListClickListener implements View.OnClickListener {

    public final CourseDetailFragment owner;

    public ContactListClickListener(CourseDetailFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CourseDetailFragment.loadMoreMembersStatic(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
