/*
 * Runnable posted to the main thread that starts a Glide download of url as a file using the
 * manager's context; its ImageDownloadTarget later copies the result to localPath.
 */
package app.editor;

import com.bumptech.glide.Glide;

public class ImageFetchTask implements Runnable {

    public final EditorImageManager owner;
    public final String url;
    public final String localPath;

    public ImageFetchTask(EditorImageManager owner, String url, String localPath) {
        this.owner = owner;
        this.url = url;
        this.localPath = localPath;
    }

    @Override
    public void run() {
        Glide.with(EditorImageManager.contextOf(owner))
                .asFile()
                .load(url)
                .into(new ImageDownloadTarget(this));
    }
}
