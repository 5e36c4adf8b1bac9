/*
 * Handles the reader toolbar's clicks: the left button acts as Back, and the empty cover toggles
 * the menu. Each click is wrapped in instrumentation enter and exit calls.
 */
package app.reader.epub.ui;

import android.view.View;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.EpubActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarClickListener implements View.OnClickListener {
    public final EpubActivity activity;

    public ToolbarClickListener(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket the dispatch, so exit runs on every path that does not throw;
        // other view ids match no branch and do nothing.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ib_left) {
            activity.onBackPressed();
        } else if (id == R.id.empty_cover) {
            EpubActivity.getMenuController(activity).toggle();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
