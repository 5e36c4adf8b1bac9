/*
 * Runs on the handler that BuildSubjectJsonTask posted it to and stores the array's string on that
 * task's activity through setSubjectJson. For a non-null array the instanceof test holds, so
 * NBSJSONArrayInstrumentation.toString produces the string.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import org.json.JSONArray;

@NBSInstrumented
public class SubjectJsonUpdater implements Runnable {
    public final BuildSubjectJsonTask task;
    public final JSONArray array;

    public SubjectJsonUpdater(BuildSubjectJsonTask task, JSONArray array) {
        this.task = task;
        this.array = array;
    }

    @Override
    public void run() {
        CreateSubjectActivity.setSubjectJson(task.activity,
                !(array instanceof JSONArray) ? array.toString() : NBSJSONArrayInstrumentation.toString(array));
    }
}
