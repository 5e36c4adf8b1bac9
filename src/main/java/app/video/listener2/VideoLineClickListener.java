/*
 * Click listener that opens the line menu when the clicked view is the video line button; other
 * views are ignored, inside the instrumentation enter and exit calls.
 */
package app.video.listener2;

import android.view.View;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoLineClickListener implements View.OnClickListener {

    public final VideoPlayerActicity activity;

    public VideoLineClickListener(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	NBSActionInstrumentation.onClickEventEnter(v,this);
        // Checking the id lets one listener be shared by several views.
        if (v.getId() == R.id.btn_video_line) {
            VideoPlayerActicity.showLineMenu(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
