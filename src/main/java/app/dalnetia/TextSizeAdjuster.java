/*
 * Sets the content text size from its laid-out line count. Exactly one line gets 16sp, and any
 * other count, including 0 before layout, gets 14sp.
 */
package app.dalnetia;

import com.elnoren.mobile.dalnetia.ViewAttachmentCloudFile;

public class TextSizeAdjuster implements Runnable {

    public final ViewAttachmentCloudFile file;

    public TextSizeAdjuster(ViewAttachmentCloudFile file) {
        this.file = file;
    }

    @Override
    public void run() {

        // getLineCount is only meaningful after the text has been laid out.
        if (ViewAttachmentCloudFile.contentView(file).getLineCount() == 1) {
            ViewAttachmentCloudFile.contentView(file).setTextSize(16f);
        }
        else {
            ViewAttachmentCloudFile.contentView(file).setTextSize(14f);
        }
    }
}
