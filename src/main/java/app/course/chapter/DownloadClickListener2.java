/*
 * Binds a chapter row's download view to ChapterAdapter2.showDownloadDialog. It passes along the
 * knowledge and the row's view holder it was built with, so the dialog acts on that row; the
 * instrumentation enter and exit calls wrap the delegation.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The download button of a chapter row: asks whether to cache the chapter's videos.
 */
@NBSInstrumented
public class DownloadClickListener2 implements View.OnClickListener {
    public final ChapterAdapter2 owner;
    public final Knowledge knowledge;
    public final ChapterAdapter2.SubItemViewHolder holder;

    public DownloadClickListener2(ChapterAdapter2 owner, Knowledge knowledge, ChapterAdapter2.SubItemViewHolder holder) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All the work happens in the adapter's static helper; this listener only carries the
        // three values.
        ChapterAdapter2.showDownloadDialog(owner, knowledge, holder);
        NBSActionInstrumentation.onClickEventExit();
    }
}
