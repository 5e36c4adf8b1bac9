/*
 * Receives a Glide bitmap load for the avatar viewer screen and drives that screen's views. While
 * loading, it shows the progress view and turns off taps on the avatar. On failure, it shows a
 * failure image and makes the avatar tappable through an AvatarClickListener built from this
 * target. On success, it shows the bitmap fitted to the view and records it on the activity.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;

public class AvatarImageTarget extends SimpleTarget<Bitmap> {
    public final UserAvatarViewerActivity activity;

    public AvatarImageTarget(final UserAvatarViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // Taps are turned off while a load runs, and only a failed load attaches a listener again.
        UserAvatarViewerActivity.getAvatarView(this.activity).setOnClickListener(null);
        UserAvatarViewerActivity.getAvatarView(this.activity)
                .setBackgroundColor(this.activity.getResources().
                        getColor(android.R.color.transparent));
        UserAvatarViewerActivity.getProgressView(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Once the activity is finishing, its views are left untouched.
        if (this.activity.isFinishing()) {
            return;
        }
        UserAvatarViewerActivity.getProgressView(this.activity).setVisibility(View.GONE);
        UserAvatarViewerActivity.getAvatarView(this.activity)
                .setBackgroundResource(R.drawable.ic_default_image_load_failed);

        UserAvatarViewerActivity.getAvatarView(this.activity)
                .setOnClickListener(new AvatarClickListener(this));
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (this.activity.isFinishing()) {
            return;
        }
        UserAvatarViewerActivity.getProgressView(this.activity).setVisibility(View.GONE);

        // A null or recycled bitmap, or a missing avatar view, leaves the screen without a picture
        // and the bitmap unrecorded, although the progress view is already hidden.
        if (resource == null || resource.isRecycled()
                || UserAvatarViewerActivity.getAvatarView(this.activity) == null) {
            return;
        }

        UserAvatarViewerActivity.getAvatarView(this.activity).setImageBitmap(resource);
        UserAvatarViewerActivity.getAvatarView(this.activity).setScaleType(ImageView.ScaleType.FIT_CENTER);
        UserAvatarViewerActivity.setAvatarBitmap(this.activity, resource);
    }
}
