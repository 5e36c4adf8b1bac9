/*
 * Starts playback of a shared video attachment on tap. Rapid repeats and an unusable context are
 * ignored. On mobile data, a large video with an object id first shows a dialog, and otherwise
 * ShareDynamicItemImageLayout plays it.
 */
package app.note.listener;

import android.view.View;

import app.common.util.ContextUtils;
import app.common.util.NetworkUtils;
import app.common.util.StringUtil;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 播放监听器
 */
@NBSInstrumented
public class ShareAttachmentPlayListener implements View.OnClickListener {
    public final ShareDynamicItemImageLayout layout;
    public final AttVideo video;
    public final Attachment attachment;

    public ShareAttachmentPlayListener(ShareDynamicItemImageLayout layout, AttVideo video, Attachment attachment) {
        this.layout = layout;
        this.video = video;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick(1000) || ContextUtils.isUnavailable(layout.getContext())) {
            // Calls exit before returning, so the instrumentation's enter and exit stay paired.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The limit is 2 * 1024 * 1024 = 2,097,152. On mobile data, a video of 5,000,000 with an
        // object id shows the dialog, and with both ids empty it plays directly at any size.
        if (NetworkUtils.isMobileNetwork(this.layout.getContext()) &&
                (!StringUtil.isEmpty(video.getObjectId()) || !StringUtil.isEmpty(video.getObjectId2()))
                && video.getFileLength() > 2 * 1024 * 1024) {
            ShareDynamicItemImageLayout.showNoWifiDialogFor(layout, attachment);
        } else {
            ShareDynamicItemImageLayout.playVideoFor(layout, attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
