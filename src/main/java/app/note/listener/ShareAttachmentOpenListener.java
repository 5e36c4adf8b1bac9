/*
 * Handles a tap on a shared video attachment. Rapid repeats and an unusable context are dropped, a
 * large remote video on mobile data gets a confirmation dialog, and anything else plays directly
 * through ShareDynamicItemImageLayout.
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
public class ShareAttachmentOpenListener implements View.OnClickListener {
    public final ShareDynamicItemImageLayout layout;
    public final AttVideo video;
    public final Attachment attachment;

    public ShareAttachmentOpenListener(ShareDynamicItemImageLayout layout, AttVideo video, Attachment attachment) {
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
        // All three conditions must hold for the dialog: mobile network, a non-empty object id or
        // second object id, and a length above 2,097,152 (2 * 1024 * 1024). A length of 2,097,152
        // itself still plays.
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
