/*
 * Shows the images attached to a mention entry: a click passes the entry's image data to
 * AtMeAdapter.showImageViewer together with the adapter and 0 as the index argument.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.AtMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageClickListener implements View.OnClickListener {

    public final AtMeAdapter host;
    public final AtMe atMe;

    public ImageClickListener(AtMeAdapter adapter, AtMe atMe) {
        this.host = adapter;
        this.atMe = atMe;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AtMeAdapter.showImageViewer(host, atMe.getImg_data(), 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
