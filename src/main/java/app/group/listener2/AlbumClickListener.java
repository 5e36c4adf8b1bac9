/*
 * Click listener that hands any tap to AlbumGalleryActivity.handleViewClick for its activity,
 * between the instrumentation enter and exit calls. The clicked view is not passed on, so the
 * handler cannot tell which view was tapped.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.AlbumGalleryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AlbumClickListener implements View.OnClickListener {

    public final AlbumGalleryActivity activity;

    public AlbumClickListener(AlbumGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AlbumGalleryActivity.handleViewClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
