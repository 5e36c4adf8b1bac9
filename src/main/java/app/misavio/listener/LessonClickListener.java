/*
 * Click handler bound to one Lesson. A click passes that lesson to the LessonAdapter's listener
 * through onDelete, and does nothing when the adapter has no listener.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Lesson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LessonClickListener implements View.OnClickListener {
    public final LessonAdapter presenter;
    public final Lesson lesson;

    public LessonClickListener(LessonAdapter presenter, Lesson lesson) {
        this.presenter = presenter;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The lesson was fixed when this handler was created, so the click acts on that lesson,
        // not on whatever row the view now shows.
        if (LessonAdapter.getListener(this.presenter) != null) {
            LessonAdapter.getListener(this.presenter).onDelete(this.lesson);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
