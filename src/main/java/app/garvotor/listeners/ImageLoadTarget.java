/*
 * Glide target that receives a downloaded image as a File and hands it to a
 * SubsamplingScaleImageView. The view loads the image from disk itself rather than taking a
 * decoded bitmap.
 */
package app.garvotor.listeners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selnevio.garvotor.activity.ViewImageActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadTarget extends SimpleTarget<File> {
    public final ViewImageActivity activity;
    public final SubsamplingScaleImageView imageView;

    public ImageLoadTarget(ViewImageActivity activity, SubsamplingScaleImageView imageView) {
        super();
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        // ImageSource.uri is given the file's absolute path, so the file must still exist when the
        // view reads it.
        imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
    }
}
