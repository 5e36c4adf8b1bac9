/*
 * Image-load callback that puts the group avatar into the fragment's profile header once the image
 * has loaded.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.ImageLoadingBase;

public class GroupAvatarLoadListener extends ImageLoadingBase {
    public final GroupFragment host;

    public GroupAvatarLoadListener(GroupFragment host) {
        this.host = host;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the header's current avatar untouched rather than clearing it.
        if (loadedImage != null) {
            GroupFragment.getProfileHeader(this.host).setGroupAvatar(loadedImage);
        }
    }
}
