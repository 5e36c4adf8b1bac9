/*
 * Handles a tap on a cata row by recording that cata as selected on the activity and then showing
 * the activity's channel page. The work sits between the instrumentation enter and exit calls.
 */
package app.rss.video.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;
import com.elnoren.mobile.rss.RssCataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CataItemClickListener implements AdapterView.OnItemClickListener {
    public final ContentCenterVideoActivity activity;

    public CataItemClickListener(ContentCenterVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The position indexes the activity's cata list directly, so that list must line up with
        // the adapter rows or List.get throws.
        ContentCenterVideoActivity.setSelectedCata(activity, ContentCenterVideoActivity.getCataList(activity).get(position));
        ContentCenterVideoActivity.showPage(activity, ContentCenterVideoActivity.getChannelPage(activity));
        NBSActionInstrumentation.onItemClickExit();
    }
}
