/*
 * Click handler for one chapter row that passes that chapter to the adapter's listener as a
 * chapter click, between instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterSelectListener2 implements View.OnClickListener {
    private final ChapterAdapter adapter;
    private final Chapter chapter;

    public ChapterSelectListener2(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The chapter is fixed at construction, so a row reused for another chapter must be given
        // a new listener instance.
        ChapterAdapter.getListener(adapter).onChapterClick(chapter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
