/*
 * Background thread that fetches the QR image bytes for an InviteQrDialog. It then posts an
 * ImageDisplayTask to the QR view, so the UI update runs on the main thread.
 */
package app.ui.invite;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;

public class ImageDownloadThread extends Thread {
    public final InviteQrDialog holder;
    public final String imageUrl;

    public ImageDownloadThread(InviteQrDialog holder, String imageUrl) {
        this.holder = holder;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // Skips the download when the dialog's context is no longer usable.
        if (ImageLoader.isContextInvalid(holder.getContext())) {
            return;
        }
        try {
            byte[] imageBytes = NetworkUtils2.downloadBytes(imageUrl);
            InviteQrDialog.getQrCodeView(holder).post(new ImageDisplayTask(this, imageBytes));
        } catch (Exception e) {
            // On failure the stack trace is only printed, and nothing is posted to the view.
            e.printStackTrace();
        }
    }
}
