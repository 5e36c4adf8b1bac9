/*
 * Click listener for web attachment views that passes the attachment to the operation callback and
 * drops clicks that CommonUtils reports as fast.
 */
package app.attachment.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.AttachmentViewWeb;

public class WebDebouncedClick implements View.OnClickListener {

    public final AttachmentViewWeb web;

    public WebDebouncedClick(AttachmentViewWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        // A click flagged as fast returns here, so the callback is neither reached nor checked for
        // null.
        if (CommonUtils.isFastClick()) return;
        web.operationCallback.onOperation(web.attachment);
    }
}
