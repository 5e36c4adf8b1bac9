/*
 * Holds a SubjectTreeTask and its JSON array. When run, it stores the array's string form on that
 * task's activity through setSubjectTree. For a non-null array the instanceof test holds, so the
 * text comes from NBSJSONArrayInstrumentation.toString.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import org.json.JSONArray;

@NBSInstrumented
public class SubjectTreeUpdater implements Runnable {
    public final SubjectTreeTask task;
    public final JSONArray jsonArray;

    public SubjectTreeUpdater(SubjectTreeTask task, JSONArray jsonArray) {
        this.task = task;
        this.jsonArray = jsonArray;
    }

    @Override
    public void run() {
        CreateSubjectActivity.setSubjectTree(task.activity,
                !(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString(jsonArray));
    }
}
