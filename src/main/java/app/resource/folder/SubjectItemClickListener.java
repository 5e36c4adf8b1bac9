/*
 * Opens the web page of the tapped subject. The item at the clicked position is read from the
 * list's adapter, cast to SubjectData and passed to the fragment's openWebPage. Instrumentation
 * enter and exit calls bracket the handling.
 */
package app.resource.folder;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.elnoren.mobile.resource.SubjectData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectItemClickListener implements AdapterView.OnItemClickListener {
    public final SubjectListFragment presenter;

    public SubjectItemClickListener(SubjectListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Reading the adapter from parent means the position is resolved against whatever adapter
        // the list holds at tap time.
        Adapter adapter = parent.getAdapter();
        SubjectData data = (SubjectData) adapter.getItem(position);
        SubjectListFragment.openWebPage(presenter, data);
        NBSActionInstrumentation.onItemClickExit();
    }
}
