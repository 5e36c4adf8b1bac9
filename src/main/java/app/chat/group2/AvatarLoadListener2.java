/*
 * Image-load callback for one group member's avatar shown in a list row that can be reused for
 * other members.
 */
package app.chat.group2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.ImageLoadingBase;

import com.elnoren.mobile.group.GroupMember;
import com.fanzhou.widget.CircleImageView;

public class AvatarLoadListener2 extends ImageLoadingBase {

    public final GroupMemberAdapter3 owner;
    public final GroupMember member;
    public final CircleImageView avatar;
    public final String imageUrl;

    public AvatarLoadListener2(GroupMemberAdapter3 adapter, GroupMember groupMember, CircleImageView view, String url) {
        owner = adapter;
        member = groupMember;
        avatar = view;
        imageUrl = url;
    }

    @Override
    public void onComplete(String str, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // The view's tag holds the picture value of the member that currently owns the row.
            // Because of the "" + concatenation, a null picture compares as "null". A bitmap for a
            // row that has since been reused is dropped.
            if (("" + member.getPic()).equals(avatar.getTag())) {
                avatar.setImageBitmap(bitmap);
            }
        } else {
            // With no bitmap, loading is handed back to the adapter with the same view, picture
            // and URL.
            GroupMemberAdapter3.loadAvatarFor(owner, avatar, member.getPic(), imageUrl);
        }
    }
}
