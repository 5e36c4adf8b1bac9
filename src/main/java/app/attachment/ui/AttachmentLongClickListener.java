/*
 * Routes a long press on an attachment view to the layout's long-click callback, which is fetched
 * through AttachmentViewLayout's static accessor on every press.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.attachment.AttachmentViewUnsupportedType;

public class AttachmentLongClickListener implements View.OnLongClickListener {

    private final AttachmentViewLayout layout;

    public AttachmentLongClickListener(AttachmentViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View view) {
        // Views of the unsupported type, other views and a missing callback fall through to false,
        // so the press is not consumed. Otherwise the callback's own return value decides.
        if (view instanceof AttachmentView
                && AttachmentViewLayout.getOnLongClickCallback(layout) != null
                && !(view instanceof AttachmentViewUnsupportedType))
            return AttachmentViewLayout.getOnLongClickCallback(layout).onAttachmentLongClick(true, (AttachmentView) view);
        return false;
    }
}
