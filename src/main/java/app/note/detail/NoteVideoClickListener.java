/*
 * Click handler tied to one VideoFileBean. A click passes that file to the onVideoClick of the
 * listener registered on the owning VideoListAdapter, inside the NBS enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.bean.VideoFileBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteVideoClickListener implements View.OnClickListener {
    public final VideoListAdapter owner;
    public final VideoFileBean videoFile;

    public NoteVideoClickListener(VideoListAdapter owner, VideoFileBean videoFile) {
        this.owner = owner;
        this.videoFile = videoFile;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        VideoListAdapter.getListener(owner).onVideoClick(videoFile);
        NBSActionInstrumentation.onClickEventExit();
    }
}
