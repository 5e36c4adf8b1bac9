/*
 * Turns a click on a tagged view into an onItemClick on StudyRecordAdapter's item listener, using
 * the view's tag as the position.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TagClickListener2 implements View.OnClickListener {

    public final StudyRecordAdapter adapter;

    public TagClickListener2(StudyRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view's tag must hold an Integer position. A null tag fails on unboxing, and any
        // other type fails on the cast.
        int position = (int) v.getTag();

        if (StudyRecordAdapter.getItemClickListener(adapter) != null) {
            StudyRecordAdapter.getItemClickListener(adapter).onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
