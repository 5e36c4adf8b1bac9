/*
 * Item click listener for ReplyMeFragment that only reports each item click to
 * NBSActionInstrumentation.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyItemClickListener implements AdapterView.OnItemClickListener {

    public final ReplyMeFragment host;

    public ReplyItemClickListener(ReplyMeFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Nothing else happens between the enter and exit calls. Position and view are used only
        // for the report.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        NBSActionInstrumentation.onItemClickExit();
    }
}
