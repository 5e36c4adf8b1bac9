/*
 * Click handler that starts video playback in the video view activity, between the click-tracking
 * enter and exit hooks.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoPlayClickListener2 implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoPlayClickListener2(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.playVideo();
        NBSActionInstrumentation.onClickEventExit();
    }
}
