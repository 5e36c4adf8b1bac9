/*
 * Item click handler for the person group list. It reads the group from the tapped row view and
 * passes both the group and the view to the fragment for handling. Rows whose view is not a group
 * item view are ignored. The handler is wrapped in instrumentation enter and exit calls.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.widget.PersonGroupItemNewView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonGroupItemClickListener implements AdapterView.OnItemClickListener {
    public final PersonGroupFragment fragment;

    public PersonGroupItemClickListener(PersonGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The type check stands in place of the position, so header or footer rows of another view
        // type do nothing.
        if (view instanceof PersonGroupItemNewView) {
            PersonGroupItemNewView groupView = (PersonGroupItemNewView) view;
            PersonGroup group = groupView.getPersonInfo();
            PersonGroupFragment.onGroupItemClickedFor(fragment, group, groupView);
        }
        // Exit is called on every path so that it matches the enter call at the start.
        NBSActionInstrumentation.onItemClickExit();
    }
}
