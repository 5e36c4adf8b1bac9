/*
 * Refreshes the activity's folder adapter with its current folder list, which also redraws the
 * list, and then signals that loading is finished.
 */
package app.email.listener;

import com.elnoren.email.activity.CreateFolderActivity;

public class CreateFolderRunnable implements Runnable {
    public final CreateFolderActivity activity;

    public CreateFolderRunnable(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateFolderActivity.getFolderAdapter(activity).replaceItems(CreateFolderActivity.getFolders(activity));
        CreateFolderActivity.onFoldersLoaded(activity);
    }

}
