package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

/**
 * Shows the given image bytes in the class avatar view through the image-loading library.
 */
public class ImageUploadRunnable implements Runnable {
    public final InviteCodeFetchThread owner;
    public final byte[] data;

    public ImageUploadRunnable(InviteCodeFetchThread owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Options are built, then applied along with the byte data onto the avatar view.
        b.d.a.h.g_2 options = b.d.a.h.g_2.b(
                b.d.a.d.b.p.b)
                .b(true);
        com.bumptech.glide.Glide.with(owner.activity).b(options).load(data).into(ClassManageInfoActivity.getAvatarView(owner.activity));
    }
}
