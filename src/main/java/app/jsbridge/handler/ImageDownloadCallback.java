/*
 * Receives the bitmap Glide loaded for TransferInfoHandler: onResourceReady checks the owner's
 * activity, writes the bitmap to localPath, then calls forwardPictureTo with that path and
 * imageUrl.
 */
package app.jsbridge.handler;

import android.graphics.Bitmap;

import app.common.util.ImageLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target of the transfer handler: saves the downloaded picture to its local path, then
 * forwards it with that path and its URL. Nothing is forwarded once the activity is finishing.
 */
public class ImageDownloadCallback extends SimpleTarget<Bitmap> {

    public final TransferInfoHandler owner;
    public final String localPath;
    public final String imageUrl;

    public ImageDownloadCallback(TransferInfoHandler owner, String localPath, String imageUrl) {
        this.owner = owner;
        this.localPath = localPath;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
            return;
        }
        // Written before forwarding, so the picture is at localPath when it is passed on.
        ImageLoader.saveBitmap(resource, localPath);
        TransferInfoHandler.forwardPictureTo(owner, localPath, imageUrl);
    }
}
