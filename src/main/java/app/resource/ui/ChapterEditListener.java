/*
 * Forwards a tap on a chapter's edit control to the chapter adapter's listener, asking it to
 * rename the chapter bound when this listener was built.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterEditListener implements View.OnClickListener {

    private final ChapterAdapter adapter;
    private final Chapter chapter;

    public ChapterEditListener(ChapterAdapter chapterAdapter, Chapter data) {
        adapter = chapterAdapter;
        chapter = data;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        // The listener is looked up on the adapter at each tap rather than stored here, so the
        // rename goes to whichever listener the adapter holds at that moment.
        ChapterAdapter.getListener(adapter).onChapterRename(chapter);


        NBSActionInstrumentation.onClickEventExit();
    }
}
