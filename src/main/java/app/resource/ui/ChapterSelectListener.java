/*
 * Forwards a tap on a chapter row to the chapter adapter's listener as a click on the chapter
 * fixed at construction.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterSelectListener implements View.OnClickListener {

    private final ChapterAdapter adapter;
    private final Chapter chapter;

    public ChapterSelectListener(ChapterAdapter chapterAdapter, Chapter data) {
        adapter = chapterAdapter;
        chapter = data;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the listener call for the monitoring agent, and the
        // exit comes after the dispatch so the instrumented span encloses it.
        NBSActionInstrumentation.onClickEventEnter(view, this);

        ChapterAdapter.getListener(adapter).onChapterClick(chapter);
        NBSActionInstrumentation.onClickEventExit();

    }
}
