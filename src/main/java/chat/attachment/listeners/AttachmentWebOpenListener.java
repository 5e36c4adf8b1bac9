/*
 * Opens the course's live stream in the in-app web viewer when a dialog button is pressed.
 * ReaderUrls.getLiveUrl builds the URL from the stream name in the course's LiveParams. That URL
 * and the course toolbar type go into WebViewerParams, which is sent in an Intent to
 * WebAppCommonViewer started from the live view's activity. No dismiss call is made here.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.api.urls.ReaderUrls;
import app.datalist.IntentExtras;

import com.elnoren.mobile.chat.widget.AttachmentViewLive;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;

public class AttachmentWebOpenListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener3 attachment;

    public AttachmentWebOpenListener(LiveAttachmentClickListener3 component) {
        attachment = component;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveParams liveParams = attachment.course.getLiveParams();
        // Without live params there is no stream name, so the click does nothing.
        if (liveParams != null) {
            String url = ReaderUrls.getLiveUrl(liveParams.getStreamName());
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            params.setToolbarType(attachment.course.getToolbarType());
            Intent intent = new Intent(AttachmentViewLive.getActivity(attachment.liveView), WebAppCommonViewer.class);
            // The viewer reads its settings from this extra key, so the key must match what
            // WebAppCommonViewer expects.
            intent.putExtra("webViewerParams", params);
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code15);
            AttachmentViewLive.getActivity(attachment.liveView).startActivity(intent);
        }
    }
}
