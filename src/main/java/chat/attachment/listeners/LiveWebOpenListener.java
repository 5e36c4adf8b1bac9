/*
 * Confirm handler for the replay dialog that LiveAttachmentClickListener2 shows when the review
 * count is not 1. It builds the live URL from the course's stream name with ReaderUrls.getLiveUrl
 * and adds the course toolbar type. It then starts WebAppCommonViewer from the owner's activity
 * with those WebViewerParams. The dialog is not dismissed here.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.api.urls.ReaderUrls;
import app.datalist.IntentExtras;

import com.elnoren.mobile.chat.widget.ViewAttachmentLive;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;

public class LiveWebOpenListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;

    public LiveWebOpenListener(LiveAttachmentClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveParams liveParams = owner.course.getLiveParams();
        // Without live params there is no stream name, so nothing opens.
        if (liveParams != null) {
            String url = ReaderUrls.getLiveUrl(liveParams.getStreamName());
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            params.setToolbarType(owner.course.getToolbarType());
            Intent intent = new Intent(ViewAttachmentLive.getActivity(owner.liveView), WebAppCommonViewer.class);
            // The extra key must match what WebAppCommonViewer reads to find its settings.
            intent.putExtra("webViewerParams", params);
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code15);
            ViewAttachmentLive.getActivity(owner.liveView).startActivity(intent);
        }
    }
}
