/*
 * Click handler for one chapter row that passes that chapter to the adapter's listener as a delete
 * request, between instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterDeleteListener implements View.OnClickListener {
    private final ChapterAdapter adapter;
    private final Chapter chapter;

    public ChapterDeleteListener(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up on the adapter at click time, so whichever listener the
        // adapter holds when the row is tapped receives the chapter.
        ChapterAdapter.getListener(adapter).onChapterDelete(chapter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
