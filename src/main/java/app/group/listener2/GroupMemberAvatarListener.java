/*
 * Finishes a member avatar load. A decoded bitmap is shown only if the avatar's tag still matches
 * this user id. A null bitmap makes the member view show its fallback avatar, given the user id
 * and fallback name.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.group.ui.GroupMemberView;
import com.fanzhou.widget.CircleImageView;

import app.common.image.loader.ImageLoadingBase;

public class GroupMemberAvatarListener extends ImageLoadingBase {

    public final GroupMemberView memberView;
    public final String userId;
    public final CircleImageView avatar;
    public final String fallbackName;

    public GroupMemberAvatarListener(GroupMemberView memberView, String userId, CircleImageView avatar, String fallbackName){
        this.memberView = memberView;
        this.userId = userId;
        this.avatar = avatar;
        this.fallbackName = fallbackName;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // Concatenating with "" compares the id as a string and turns a null userId into
            // "null" instead of throwing.
            if (("" + userId).equals(avatar.getTag())) {
                avatar.setImageBitmap(bitmap);
            }
        } else {
            // This branch has no tag check, unlike the success branch.
            GroupMemberView.showFallbackAvatar(memberView, avatar, userId, fallbackName);
        }
    }
}
