/*
 * Glide target for the QR image in an InviteQrDialog. When a load starts it shows a default image
 * and the loading bar. On success it shows the bitmap and saves it to path. On failure it shows
 * the reload view and deletes any file at path.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.elnoren.mobile.R;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import java.io.File;

public class ImageLoadTarget extends SimpleTarget<Bitmap> {
    public final InviteQrDialog owner;
    public final String path;

    public ImageLoadTarget(InviteQrDialog inviteQrDialog, String path) {
        this.owner = inviteQrDialog;
        this.path = path;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Resets to the default image and hides the reload view, so each retry starts from the
        // same state.
        InviteQrDialog.getQrCodeViewOf(this.owner).setImageResource(R.drawable.ic_default_image);
        InviteQrDialog.getLoadingBarOf(this.owner).setVisibility(View.VISIBLE);
        InviteQrDialog.getReloadViewOf(this.owner).setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        InviteQrDialog.getLoadingBarOf(this.owner).setVisibility(View.GONE);
        InviteQrDialog.getReloadViewOf(this.owner).setVisibility(View.VISIBLE);
        // An empty path skips the delete; the result of delete is not checked.
        if (!StringUtils3.isEmpty(this.path)) {
            File file = new File(this.path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        InviteQrDialog.getLoadingBarOf(this.owner).setVisibility(View.GONE);
        // A null bitmap gets the same UI as a failure, but unlike onLoadFailed it leaves the file
        // at path in place.
        if (resource == null) {
            InviteQrDialog.getReloadViewOf(this.owner).setVisibility(View.VISIBLE);
            return;
        }
        InviteQrDialog.getQrCodeViewOf(this.owner).setImageBitmap(resource);
        // The bitmap is shown first and saved to path afterwards.
        ImageLoader.saveBitmap(resource, this.path);
    }
}
