/*
 * Click handler for an image in a reply list: it keeps the ReplyAdapter, the image URL list and
 * the tapped position, and on click passes them to ReplyAdapter's static openImagePreview, between
 * the click instrumentation calls.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ListItemClickListener implements View.OnClickListener {
    public final ReplyAdapter host;
    public final ArrayList imageUrls;
    public final int position;

    public ListItemClickListener(ReplyAdapter replyAdapter, ArrayList imageUrls, int position) {
        this.host = replyAdapter;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ReplyAdapter.openImagePreview(this.host, this.imageUrls, this.position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
