/*
 * Glide target that loads a group's QR image into the profile header and caches it at path. While
 * the image loads, it shows the default image and the progress bar and drops the image's click
 * handler. On failure it shows the reload text and deletes the old cached file. On success it
 * shows the bitmap, makes it clickable and saves it to path.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

import java.io.File;

public class GroupHeaderImageTarget extends SimpleTarget<Bitmap> {
    public final HeaderGroupProfile profile;
    public final String path;

    public GroupHeaderImageTarget(HeaderGroupProfile profile, String path) {
        this.profile = profile;
        this.path = path;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        // The click listener is cleared so that taps on the placeholder do nothing while loading.
        profile.getQrImage().setImageResource(R.drawable.ic_default_image);
        profile.getLoadingBar().setVisibility(View.VISIBLE);
        profile.getQrImage().setOnClickListener(null);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        profile.getLoadingBar().setVisibility(View.GONE);
        profile.getReloadQrText().setVisibility(View.VISIBLE);
        profile.getQrImage().setVisibility(View.INVISIBLE);
        profile.getReloadQrText().setOnClickListener(new GroupProfileClickListener(this));
        // 删除存储的旧图片
        if (!StringUtils3.isEmpty(path)) {
            File imageFile = new File(path);
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }
    }


    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        profile.getLoadingBar().setVisibility(View.GONE);
        // A null bitmap is shown like a failure, but the cached file is kept and a different
        // reload listener is set.
        if (bitmap == null) {
            profile.getReloadQrText().setVisibility(View.VISIBLE);
            profile.getQrImage().setVisibility(View.INVISIBLE);
            profile.getReloadQrText().setOnClickListener(new HeaderProfileClickListener2(this));
        } else {
            profile.getReloadQrText().setVisibility(View.GONE);
            profile.getQrImage().setImageBitmap(bitmap);
            profile.getQrImage().setVisibility(View.VISIBLE);
            profile.getQrImage().setOnClickListener(new HeaderProfileClickListener3(profile));
            // Writes to the same path that onLoadFailed deletes.
            ImageLoader.saveBitmap(bitmap, path);
        }
    }
}
