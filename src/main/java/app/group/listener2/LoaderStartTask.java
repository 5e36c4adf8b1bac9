/*
 * Starts the upload loader for an UploadRunnable. If the owning fragment is still added, it puts
 * the URL in a bundle under "url" and calls initLoader with a SelectableItemController built
 * around the multipart entity.
 */
package app.group.listener2;

import android.os.Bundle;

import org.apache.http.entity.mime.MultipartEntity;

public class LoaderStartTask implements Runnable {
    public final MultipartEntity mpe;
    public final String url;
    public final UploadRunnable task;

    public LoaderStartTask(UploadRunnable uploadRunnable, String url, MultipartEntity multipartEntity) {
        this.task = uploadRunnable;
        this.url = url;
        this.mpe = multipartEntity;
    }

    @Override
    public void run() {
        // When the fragment is no longer added, the loader manager is not touched and the task
        // does nothing.
        if (this.task.owner.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", this.url);
            // If a loader with this id already exists, initLoader reuses it and the new bundle is
            // not applied.
            LoaderHelper2.getLoaderManager(this.task.owner).initLoader(65298, bundle, this.task.owner.new SelectableItemController(this.mpe));
        }
    }
}
