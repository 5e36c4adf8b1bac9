/*
 * Dialog button listener that retries manager.fetchUserInfo with the puid, uid and callback
 * captured at construction, ignoring the dialog and which button was pressed.
 */
package app.contacts;

import android.content.DialogInterface;

import app.common.task.TaskCallback;

public class FetchUserInfoRetryListener implements DialogInterface.OnClickListener {

	public final ContactManager manager;
    public final String puid;
    public final String uid;
    public final TaskCallback callback;

    public FetchUserInfoRetryListener(ContactManager pManager, String pPuid, String pUid, TaskCallback pCallback) {
        manager = pManager;
        puid = pPuid;
        uid = pUid;
        callback = pCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.fetchUserInfo(puid, uid, callback);
    }
}
