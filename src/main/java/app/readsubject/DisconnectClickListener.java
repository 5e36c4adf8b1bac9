/*
 * Dialog click handler that removes the manager's current download task from its download manager;
 * it does nothing unless both are non-null, and the clicked button index is not checked.
 */
package app.readsubject;

import android.content.DialogInterface;

import com.elnoren.mobile.webapp.LakalaBandManager;

public class DisconnectClickListener implements DialogInterface.OnClickListener {

    private final LakalaBandManager manager;

    public DisconnectClickListener(LakalaBandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 当前下载任务
        if (LakalaBandManager.getDownloadTask(manager) != null && LakalaBandManager.getDownloadManager(manager) != null) {
            LakalaBandManager.getDownloadManager(manager).removeTask(
                    LakalaBandManager.getDownloadTask(manager));
        }
    }

}
