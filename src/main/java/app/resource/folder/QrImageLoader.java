package app.resource.folder;

import b.d.a.d.b.p;
import com.bumptech.glide.Glide;
import b.d.a.h.g_2;

import com.elnoren.mobile.resource.ui.CourseQrCodeActivity;

/**
 * Runs on the handler's thread with the downloaded bytes.
 */
public class QrImageLoader implements Runnable {
    public final QrFetchThread owner;
    public final byte[] data;

    public QrImageLoader(QrFetchThread owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Skipped if the activity is finishing, so no image is loaded into a closing screen.
        if (owner.activity.isFinishing()) {
            return;
        }
        g_2 options = g_2.b(p.b).b(true);
        Glide.with(owner.activity).b(options).load(data).into(CourseQrCodeActivity.getQrImageView(owner.activity));
    }
}
