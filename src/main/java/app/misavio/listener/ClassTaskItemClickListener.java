/*
 * Turns a tap on a list row into a task run: the adapter item at the tapped position is cast to
 * ClassTask and passed, with the owning ResourceFetchTask, to ResourceFetchTask.runTaskAsync.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.misavio.ClassTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassTaskItemClickListener implements AdapterView.OnItemClickListener {
    public final ResourceFetchTask owner;

    public ClassTaskItemClickListener(ResourceFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The enter and exit calls bracket the whole handler, so the instrumentation sees the task
        // launch as part of this item click.
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        ClassTask item = (ClassTask) adapterView.getItemAtPosition(i);
        ResourceFetchTask.runTaskAsync(this.owner, item);
        NBSActionInstrumentation.onItemClickExit();
    }
}
