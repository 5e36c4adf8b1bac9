/*
 * Handles the confirm button of the dialog shown for a finished course whose reviewCount is not 1,
 * opening that course's stream page in WebAppCommonViewer.
 */
package app.chat.attach;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.api.urls.ApiUrls;
import app.datalist.IntentExtras;

import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;

public class LiveWatchListener implements DialogInterface.OnClickListener{

    public final AttachmentClickHandler handler;

    public final AttChatCourse course;
    public final Context context;

    public LiveWatchListener(AttachmentClickHandler handler, AttChatCourse course, Context context) {
        this.handler = handler;
        this.course = course;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without live params the click does nothing, since the stream name is needed to build the
        // page URL.
        LiveParams liveParams = course.getLiveParams();
        if (liveParams != null) {
            // The URL comes from the stream name alone through ApiUrls.buildStreamUrl, and the
            // course's toolbar type is carried over; extraFrom set to code15 marks this launch for
            // the viewer.
            String streamPath = ApiUrls.buildStreamUrl(liveParams.getStreamName());
            WebViewerParams params = new WebViewerParams();
            params.setUrl(streamPath);
            params.setToolbarType(course.getToolbarType());
            Intent intent = new Intent(context, WebAppCommonViewer.class);
            intent.putExtra("webViewerParams", params);
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code15);
            context.startActivity(intent);
        }
    }
}
