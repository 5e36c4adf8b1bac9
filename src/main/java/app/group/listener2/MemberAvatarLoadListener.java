/*
 * Image-load callback for a member avatar in GroupMemberView. When a bitmap arrives, it is set on
 * the avatar view only if the view's tag still equals the user id as a String. The bitmap is saved
 * to the avatar path either way.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.image.loader.ImageLoadingBase;
import app.common.util.ImageLoader;

import com.elnoren.mobile.group.ui.GroupMemberView;

public class MemberAvatarLoadListener extends ImageLoadingBase {
    public final ImageView avatarView;
    public final String avatarPath;
    public final GroupMemberView memberView;
    public final String userId;

    public MemberAvatarLoadListener(GroupMemberView memberView, String userId, ImageView avatarView, String avatarPath) {
        this.memberView = memberView;
        this.userId = userId;
        this.avatarView = avatarView;
        this.avatarPath = avatarPath;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap does nothing: the view keeps its current image and no file is written.
        if (loadedImage != null) {
            // The id is turned into a String and compared with equals, so a tag holding the same
            // id as a non-String never matches.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(this.userId);
            // the view may have been recycled for another member meanwhile
            if (stringBuilder.toString().equals(this.avatarView.getTag())) {
                this.avatarView.setImageBitmap(loadedImage);
            }
            // Saved even when the view now shows another member, so the file is written whether or
            // not the bitmap was displayed.
            ImageLoader.saveBitmap(loadedImage, this.avatarPath);
        }
    }
}
