/*
 * Starts a shared video attachment on tap, the same way VideoShareClickListener does. It routes to
 * the no-Wi-Fi dialog when a large video with an object id is opened over mobile data, and
 * otherwise plays it. The layout's static helpers do the actual work.
 */
package app.note.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

@NBSInstrumented
public class VideoShareDuplicateClickListener implements View.OnClickListener {
    public final ShareDynamicItemImageLayout layout;
    public final AttVideo video;
    public final Attachment attachment;

    public VideoShareDuplicateClickListener(ShareDynamicItemImageLayout layout, AttVideo video, Attachment attachment) {
        this.layout = layout;
        this.video = video;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Repeat taps within one second and taps in no-image mode end here. No dialog or playback
        // happens, and exit is still called.
        if (CommonUtils.isFastClick(1000) || ImageLoader.isNoImageMode(layout.getContext())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Example: a video of 2,097,152 bytes is not larger than the limit, so it plays even on
        // mobile data, while one more byte brings up the dialog. If both object ids are empty, the
        // size is never checked and the video plays directly.
        if (NetworkUtils2.isMobileNetwork(layout.getContext()) &&
                (!StringUtils3.isEmpty(video.getObjectId()) || !StringUtils3.isEmpty(video.getObjectId2())) &&
                video.getFileLength() > 2 * 1024 * 1024) {
            ShareDynamicItemImageLayout.showNoWifiDialogFor(layout, attachment);
        } else {
            ShareDynamicItemImageLayout.playVideoFor(layout, attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
