/*
 * Toggles playback of the video activity when its view is clicked, calling togglePlayback between
 * the instrumentation enter and exit hooks.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 视频事件点击监听
 */
@NBSInstrumented
public class VideoActionClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoActionClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.togglePlayback();
        NBSActionInstrumentation.onClickEventExit();
    }
}
