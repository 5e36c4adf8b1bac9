// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMNormalFileMessageBody (SDK not served by any registry).
package com.hyphenate.chat;

import java.io.File;

/** A file message's content. */
public class EMNormalFileMessageBody extends EMFileMessageBody {

    private long fileSize;

    public EMNormalFileMessageBody(File file) {
        super(file.getAbsolutePath());
        this.fileSize = file.length();
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileLength(long fileSize) {
        this.fileSize = fileSize;
    }
}
