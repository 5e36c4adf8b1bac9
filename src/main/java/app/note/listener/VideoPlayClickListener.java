/*
 * Starts playback by calling ViewAttachmentNewVideo.playVideo on the view captured at
 * construction, without the fast-click and network checks that VideoAttachmentClickListener makes.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewAttachmentNewVideo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoPlayClickListener implements View.OnClickListener {

    public final ViewAttachmentNewVideo videoView;

    public VideoPlayClickListener(ViewAttachmentNewVideo videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ViewAttachmentNewVideo.playVideo(videoView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
