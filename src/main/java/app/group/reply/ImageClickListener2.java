/*
 * Click listener for a mention row's reply images: it opens the adapter's image viewer on the
 * reply's images at index 0, bracketed by the instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.AtMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Shows the images of the mention's reply starting at the first one.
 */
@NBSInstrumented
public class ImageClickListener2 implements View.OnClickListener {

    public final AtMeAdapter adapter;
    public final AtMe atMe;

    public ImageClickListener2(AtMeAdapter adapter, AtMe atMe) {
        this.adapter = adapter;
        this.atMe = atMe;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit wrap the whole handler so the instrumentation agent sees the click from
        // start to end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AtMeAdapter.showImageViewer(adapter, atMe.getReply().getImg_data(), 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
