/*
 * Handles a click by opening the host's image preview on the captured image list, starting at the
 * given index, with NBS click instrumentation around the call.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ImageListClickListener implements View.OnClickListener {
    /**
     * The list and index are fixed when the listener is built, so every click previews the same
     * list from the same start position.
     */
    public final ArrayList imgList;
    public final int index;
    public final ReplyActionHost host;

    public ImageListClickListener(ReplyActionHost replyActionHost, ArrayList imgList, int index) {
        this.host = replyActionHost;
        this.imgList = imgList;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ReplyActionHost.openImagePreview(this.host, this.imgList, this.index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
