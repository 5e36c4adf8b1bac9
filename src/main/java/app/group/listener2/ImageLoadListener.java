/*
 * Glide listener for an image file download in the topic image viewer. On failure it hides the
 * loading bar and, if the fragment's canSave flag is set, clears the flag and loads the remote
 * image again; otherwise it shows the error view. On success it copies the downloaded file to
 * targetPath when one is given, shows the file and may refresh the original-size label.
 */
package app.group.listener2;

import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.io.File;

public class ImageLoadListener implements com.bumptech.glide.request.RequestListener<File>
{
    private final TopicImageViewerFragment owner;

    private final String targetPath;
    private final String sourcePath;

    public ImageLoadListener(TopicImageViewerFragment owner, String targetPath, String sourcePath)
    {
        this.owner = owner;
        this.targetPath = targetPath;
        this.sourcePath = sourcePath;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<File> target, boolean isFirstResource)
    {
        TopicImageViewerFragment.getLoadingBar(owner).setVisibility(View.GONE);
        if (TopicImageViewerFragment.canSave(owner))
        {
            // The flag is cleared before reloading, so if this failure path runs again it shows
            // the error view instead of reloading.
            TopicImageViewerFragment.setCanSave(owner, false);
            TopicImageViewerFragment.loadRemoteImageOf(owner, targetPath, sourcePath);
        }
        else
        {
            TopicImageViewerFragment.showErrorViewOf(owner);
        }
        // Returning false in both methods lets Glide carry on and notify the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, com.bumptech.glide.request.target.Target<File> target, DataSource dataSource, boolean isFirstResource)
    {
        // Once the fragment is detached, none of its views are touched.
        if (!owner.isAdded())
        {
            return false;
        }
        TopicImageViewerFragment.getLoadingBar(owner).setVisibility(View.GONE);
        // Only an existing regular file is copied and shown; a null or missing resource hides the
        // loading bar and shows nothing.
        if (resource != null && resource.isFile() && resource.exists())
        {
            // A blank targetPath means no copy is kept.
            if (!StringUtils3.isBlank(targetPath))
            {
                ImageLoader.copyFile(resource, new File(targetPath));
            }
            TopicImageViewerFragment.showFileOf(owner, resource);
            TopicImageViewerFragment.applyImmediateEdit(owner);
        }
        if (TopicImageViewerFragment.canCheckOriginal(owner))
        {
            TopicImageViewerFragment.refreshOriginalSizeLabel(owner);
        }
        return false;
    }
}
