/*
 * Decides how a tap on a shared video attachment is handled. After filtering rapid repeat taps and
 * an unusable context, it either asks about using mobile data or plays the attachment through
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
public class ShareAttachmentClickListener implements View.OnClickListener {
    public final ShareDynamicItemImageLayout layout;
    public final AttVideo video;
    public final Attachment attachment;

    public ShareAttachmentClickListener(ShareDynamicItemImageLayout layout, AttVideo video, Attachment attachment) {
        this.layout = layout;
        this.video = video;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick(1000) || ContextUtils.isUnavailable(layout.getContext())) {
            // Exit is called before the early return, so every enter stays paired with an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The dialog appears only on mobile data, with at least one object id set, and with a
        // length over 2 * 1024 * 1024 = 2,097,152. A length of 3,000,000 shows it, while 2,000,000
        // plays at once.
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
