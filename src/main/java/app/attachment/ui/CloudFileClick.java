/*
 * Click listener that forwards a click on a cloud file view to that view's notifyListeners, with
 * no checks of its own.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCloudFile;

public class CloudFileClick implements View.OnClickListener {

    public final AttachmentViewCloudFile file;

    public CloudFileClick(AttachmentViewCloudFile file) {
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        file.notifyListeners();
    }
}
