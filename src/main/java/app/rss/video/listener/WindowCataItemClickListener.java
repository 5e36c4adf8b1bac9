/*
 * Selects the tapped cata on a VideoPage and shows that page's channel page, with the
 * instrumentation enter and exit calls around the work.
 */
package app.rss.video.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.rss.RssCataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WindowCataItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoPage window;

    public WindowCataItemClickListener(VideoPage window) {
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The position is a direct index into the page's cata list, so that list must line up with
        // the adapter rows.
        VideoPage.setSelectedCata(window, VideoPage.getCataList(window).get(position));
        VideoPage.showPage(window, VideoPage.getChannelPage(window));
        NBSActionInstrumentation.onItemClickExit();
    }
}
