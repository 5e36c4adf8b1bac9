/*
 * Click listener that passes each click on to the web viewer's onBackPressed, used as the viewer's
 * back button.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.NewsPaperWebViewer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ViewerBackListener implements View.OnClickListener {
    public final NewsPaperWebViewer viewer;

    public ViewerBackListener(NewsPaperWebViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the back press; exit is skipped if
        // onBackPressed throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        viewer.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
