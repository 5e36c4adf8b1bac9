/*
 * Decides how a click on a video attachment is handled. Repeated clicks within one second are
 * dropped. On a mobile network, a video with an object id and a length over 2 MB shows a network
 * prompt instead of opening. Every other case opens the video.
 */
package app.note.listener;

import android.view.View;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVideo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoAttachmentClickListener implements View.OnClickListener {

    public final AttVideo attVideo;
    public final ViewAttachmentNewVideo videoView;

    public VideoAttachmentClickListener(ViewAttachmentNewVideo videoView, AttVideo attVideo) {
        this.videoView = videoView;
        this.attVideo = attVideo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early return still calls onClickEventExit, so each instrumentation enter is matched
        // by an exit.
        if (CommonUtils.isFastClick(1000L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (NetworkUtils2.isMobileNetwork(ViewAttachmentNewVideo.getAttachmentContext(videoView))) {
            // larger than 2 MB
            if ((!StringUtils3.isEmpty(attVideo.getObjectId()) || !StringUtils3.isEmpty(attVideo.getObjectId2())) &&
                    attVideo.getFileLength() > 2097152L) {
                // This branch runs only on a mobile network when either object id is non-empty and
                // the length is strictly above 2097152 bytes; for example, 3,000,000 bytes shows
                // the prompt, while exactly 2,097,152 bytes or a video with neither id opens
                // directly.
                ViewAttachmentNewVideo.showNetworkPrompt(videoView);
            } else {
                ViewAttachmentNewVideo.openVideo(videoView);
            }
        } else {
            ViewAttachmentNewVideo.openVideo(videoView);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
