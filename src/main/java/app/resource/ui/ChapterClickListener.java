/*
 * Click handler for one chapter row: it passes the tap to the listener held by its ChapterAdapter,
 * together with the chapter the handler was built for.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterClickListener implements View.OnClickListener {
    public final Chapter chapter;
    public final ChapterAdapter adapter;

    public ChapterClickListener(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's listener is used without a null check, so it must be set before any row
        // can be tapped.
        ChapterAdapter.getListener(this.adapter).onChapterClick(this.chapter);
        // The exit call is skipped if onChapterClick throws.
        NBSActionInstrumentation.onClickEventExit();
    }
}
