/*
 * Wraps one Folders value in a public field that a getter also returns.
 */
package app.notice.model;

import com.elnoren.mobile.notify.bean.Folders;

public class FolderHolder {
    public Folders folder;

    public FolderHolder(Folders folder) {
        this.folder = folder;
    }

    public Folders getFolder() {
        return folder;
    }
}
