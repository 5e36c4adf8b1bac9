/*
 * Edit click handler for one lesson row. It reads the adapter's current action listener at click
 * time and calls onEdit with the captured lesson, or does nothing when no listener is set.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Lesson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LessonClickListener2 implements View.OnClickListener {
    public final LessonAdapter adapter;
    public final Lesson lesson;

    public LessonClickListener2(LessonAdapter adapter, Lesson lesson) {
        this.adapter = adapter;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The NetworkBench enter and exit calls bracket the handler, so the listener call sits
        // between them.
        if (LessonAdapter.getListener(adapter) != null) {
            LessonAdapter.getListener(adapter).onEdit(lesson);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
