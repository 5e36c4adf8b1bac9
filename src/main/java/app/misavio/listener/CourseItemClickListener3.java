/*
 * Click handler bound to one list position. It opens the item at that index through the host,
 * inside instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemClickListener3 implements View.OnClickListener {
    public final CourseActions host;
    public final int index;

    public CourseItemClickListener3(CourseActions host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If openItem throws, the exit call below is skipped and the enter call is left unmatched.
        CourseActions.openItem(host, index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
