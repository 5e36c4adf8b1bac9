/*
 * Opens a preview of the share image when it is tapped, using the activity and image path held by
 * the ShareImageTarget that set this listener.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ShareToChatActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareImageClickListener implements View.OnClickListener {
    public final ShareImageTarget holder;

    public ShareImageClickListener(ShareImageTarget holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the click for instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ShareToChatActivity.previewImage(holder.activity, holder.imagePath);
        NBSActionInstrumentation.onClickEventExit();
    }
}
