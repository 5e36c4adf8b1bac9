/*
 * Forwards a click on a chapter view to the listener held by the chapter adapter, passing the
 * chapter captured at construction. The network agent's click enter and exit calls wrap the
 * forwarded call.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterClickListener2 implements View.OnClickListener {

    /**
     * Both fields are fixed at construction, so each instance serves exactly one chapter.
     */
    public final ChapterAdapter adapter;
    public final Chapter chapter;

    public ChapterClickListener2(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChapterAdapter.getListener(adapter).onChapterClick(chapter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
