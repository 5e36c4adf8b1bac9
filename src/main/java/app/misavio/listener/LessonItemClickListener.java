/*
 * Opens the tapped lesson by passing the row's item, with the fragment, to
 * LessonListFragment.showLesson between instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.Lesson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LessonItemClickListener implements AdapterView.OnItemClickListener {

    public final LessonListFragment fragment;

    public LessonItemClickListener(LessonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object item = parent.getItemAtPosition(position);
        // The cast assumes every row item is a Lesson. Any other type throws ClassCastException
        // before showLesson runs, and the exit call is then skipped.
        Lesson lesson = (Lesson) item;
        LessonListFragment.showLesson(fragment, lesson);
        NBSActionInstrumentation.onItemClickExit();
    }
}
