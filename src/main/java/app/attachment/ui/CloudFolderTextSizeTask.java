/*
 * Runnable that sizes the cloud-folder title by its rendered line count: 16 sp on one line, 14 sp
 * otherwise.
 */
package app.attachment.ui;

import com.elnoren.mobile.attachment.AttachmentViewCloudFolder;

public class CloudFolderTextSizeTask implements Runnable{
    public final AttachmentViewCloudFolder cloudFolderView;
    public CloudFolderTextSizeTask(AttachmentViewCloudFolder view){
        this.cloudFolderView = view;
    }
    @Override
    public void run() {
        // getLineCount reflects the last layout, so run this after the title is laid out; before
        // that it reports 0 and 14 sp wins.
        if (AttachmentViewCloudFolder.getTitleView(cloudFolderView).getLineCount() == 1){
            AttachmentViewCloudFolder.getTitleView(cloudFolderView).setTextSize(16);
        }else{
            AttachmentViewCloudFolder.getTitleView(cloudFolderView).setTextSize(14);
        }
    }
}
