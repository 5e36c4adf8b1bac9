/*
 * Glide target for a file download: when the file is ready it hands it to a FileCopyTask on
 * EditorImageManager's shared executor instead of copying inside the callback.
 */
package app.editor;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageDownloadTarget extends SimpleTarget<File> {

    public final ImageFetchTask owner;

    public ImageDownloadTarget(ImageFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
        EditorImageManager.getExecutor().execute(new FileCopyTask(this, resource));
    }
}
