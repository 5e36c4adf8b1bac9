/*
 * Decides what a tap on a shared video does. The tap is dropped when isFastClick(1000L) or
 * ImageLoader.isBlocked report true. Large videos on a mobile network get the layout's no-Wi-Fi
 * dialog, and every other case plays the attachment.
 */
package app.note.listener;

import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareVideoClickListener implements View.OnClickListener {
    public final AttVideo video;
    public final Attachment attachment;
    public final ShareDynamicItemImageLayout layout;

    public ShareVideoClickListener(ShareDynamicItemImageLayout layout, AttVideo video, Attachment attachment) {
        this.layout = layout;
        this.video = video;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every early return calls onClickEventExit first, so each onClickEventEnter is paired
        // with exactly one exit.
        if (CommonUtils.isFastClick(1000L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (ImageLoader.isBlocked(layout.getContext())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        boolean isMobile = NetworkUtils2.isMobileNetwork(layout.getContext());
        if (isMobile) {
            // The size check applies only when at least one of the two object ids is non-blank.
            // With both blank, the video plays at once even on a mobile network.
            if (!(StringUtils3.isBlank(video.getObjectId()) && StringUtils3.isBlank(video.getObjectId2()))) {
                // videos over 2 MB get the confirmation dialog instead of playing directly
                if (video.getFileLength() > 1024 * 1024 * 2) {
                    // The limit is 1024 * 1024 * 2 = 2,097,152 bytes. A 3,000,000-byte file shows
                    // the dialog, while a 1,500,000-byte file, or one of exactly 2,097,152 bytes,
                    // plays at once.
                    ShareDynamicItemImageLayout.showNoWifiDialogFor(layout, attachment);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
            }
        }
        ShareDynamicItemImageLayout.playVideoFor(layout, attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
