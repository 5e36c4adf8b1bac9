/*
 * Routes a tap on a chapter row to the subject screen. The row's Chapter is read from the adapter
 * and opened through SubjectActivity unless its layer is 1. The instrumentation enter and exit
 * calls bracket the handling.
 */
package app.resource.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.SubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterClickListener4 implements AdapterView.OnItemClickListener {

    public final SubjectActivity activity;

    public ChapterClickListener4(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The cast assumes every item the adapter returns is a Chapter.
        Chapter chapter = (Chapter) parent.getItemAtPosition(position);
        // A tap on a layer-1 row does nothing beyond instrumentation, and any other layer opens.
        if (chapter.getLayer() != 1) {
            SubjectActivity.openChapter(activity, chapter);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
