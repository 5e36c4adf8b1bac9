/*
 * Handles a tap on a shared video attachment. After rejecting rapid repeats and an unusable
 * context, it either shows the mobile-data dialog or plays the attachment, both through
 * ShareDynamicItemImageLayout.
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

@NBSInstrumented
public class ShareAttachmentSendListener implements View.OnClickListener {
    public final ShareDynamicItemImageLayout layout;
    public final AttVideo video;
    public final Attachment attachment;

    public ShareAttachmentSendListener(ShareDynamicItemImageLayout layout, AttVideo video, Attachment attachment) {
        this.layout = layout;
        this.video = video;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Calls exit before returning, so the instrumentation's enter and exit stay paired.
        if (CommonUtils.isFastClick(1000) || ContextUtils.isUnavailable(layout.getContext())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The dialog needs mobile data, at least one non-empty object id, and a length above 2 *
        // 1024 * 1024 = 2,097,152. For example, 3,000,000 with an object id on mobile data shows
        // it, and the same video on another network plays.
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
