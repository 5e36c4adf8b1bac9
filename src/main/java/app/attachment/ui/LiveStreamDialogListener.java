/*
 * Dialog button handler that opens the course's live stream in WebAppCommonViewer, building the
 * page URL from the stream name and passing on the course toolbar type.
 */
package app.attachment.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.api.urls.ApiUrls;
import app.datalist.IntentExtras;

import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;

public final class LiveStreamDialogListener implements DialogInterface.OnClickListener {
    public final AttChatCourse course;
    public final Context context;

    public LiveStreamDialogListener(AttChatCourse course, Context context) {
        this.course = course;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveParams liveParams = course.getLiveParams();
        // Without live params the click does nothing and no activity starts.
        if (liveParams != null) {
            String url = ApiUrls.getLiveStreamUrl(liveParams.getStreamName());
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            params.setToolbarType(course.getToolbarType());
            Intent intent = new Intent(context, WebAppCommonViewer.class);
            // The params travel under the key webViewerParams, and the from extra is set to
            // IntentExtras.fromLiveStream to tag where the launch came from.
            intent.putExtra("webViewerParams", params);
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromLiveStream);
            context.startActivity(intent);
        }
    }
}
