/*
 * On click, hides the item's play button and cover view, then asks the VideoManager instance for
 * the item's context to prepare the video at the stored url, keyed by the item's message id.
 */
package chat.attachment.listeners;

import android.net.Uri;
import android.view.View;

import app.chat.group.VideoManager;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatRecordLinkClickListener implements View.OnClickListener {
    public final ChatRecordItemView itemView;
    public final String url;

    public ChatRecordLinkClickListener(ChatRecordItemView itemView, String url) {
        this.itemView = itemView;
        this.url = url;
    }

    /**
     * The url is parsed only when clicked, and the message id is read from the item at click time,
     * so it reflects whichever message the item holds then.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // GONE also removes both views from layout; they are hidden before preparation starts.
        ChatRecordItemView.getPlayButton(itemView).setVisibility(View.GONE);
        ChatRecordItemView.getCoverView(itemView).setVisibility(View.GONE);
        VideoManager videoManager = VideoManager.getInstance(itemView.getContext());
        videoManager.prepareVideo(Uri.parse(url), ChatRecordItemView.getMessage(itemView).getMsgId());
        NBSActionInstrumentation.onClickEventExit();
    }
}
