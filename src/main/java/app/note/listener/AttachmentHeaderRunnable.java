/*
 * Shows or hides an attachment's header image from a URL, and sizes the image by how many lines
 * the title takes. It is a Runnable, so it can be posted to run later. All access to the views
 * goes through the static accessors on ViewAttachmentNote.
 */
package app.note.listener;

import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.widget.ViewAttachmentNote;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

public class AttachmentHeaderRunnable implements Runnable {
    public final ViewAttachmentNote attachmentView;
    public final String url;

    public AttachmentHeaderRunnable(ViewAttachmentNote attachmentView, String url) {
        this.attachmentView = attachmentView;
        this.url = url;
    }

    @Override
    public void run() {
        // A blank URL sets the header to GONE, so it takes no layout space and no image is
        // requested.
        if (StringUtils3.isBlank(url)) {
            ViewAttachmentNote.getHeaderView(attachmentView).setVisibility(View.GONE);
        } else {
            //根据title所占行数来决定头像大小
            if (ViewAttachmentNote.getTitleView(attachmentView).getLineCount() == 2) {
                ViewGroup.LayoutParams layoutParams = ViewAttachmentNote.getHeaderView(attachmentView).getLayoutParams();
                layoutParams.width = DisplayUtils.dp2px(ViewAttachmentNote.contextOf(attachmentView), 60.0F);
                layoutParams.height = DisplayUtils.dp2px(ViewAttachmentNote.contextOf(attachmentView), 60.0F);
                ViewAttachmentNote.getHeaderView(attachmentView).setLayoutParams(layoutParams);
            }
            // The default drawable is the placeholder that shows while the URL loads.
            ImageLoader.displayImage(ViewAttachmentNote.contextOf(attachmentView), url, ViewAttachmentNote.getHeaderView(attachmentView), R.drawable.bg_img_default_att_header);
            ViewAttachmentNote.getHeaderView(attachmentView).setVisibility(View.VISIBLE);
        }
    }
}
