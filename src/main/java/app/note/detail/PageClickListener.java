/*
 * Click handler bound to one page number that passes it to the reply adapter's selectPage, inside
 * instrumentation enter and exit calls.
 */
package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PageClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    public final int page;

    public PageClickListener(ReplyMeAdapter owner, int page) {
        this.owner = owner;
        // The page is fixed at construction, so each page view needs its own listener instance.
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ReplyMeAdapter.selectPage(owner, page);
        NBSActionInstrumentation.onClickEventExit();
    }
}
