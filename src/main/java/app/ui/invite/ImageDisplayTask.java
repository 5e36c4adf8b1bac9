package app.ui.invite;

import android.view.View;

import com.bumptech.glide.Glide;
import b.d.a.h.g_2;

/**
 * Runs on the UI thread through View.post: hides the loading bar, then shows the downloaded bytes
 * in the QR code view.
 */
public class ImageDisplayTask implements Runnable {
    public final byte[] imageBytes;
    public final ImageDownloadThread downloader;

    public ImageDisplayTask(ImageDownloadThread downloader, byte[] imageBytes) {
        this.downloader = downloader;
        this.imageBytes = imageBytes;
    }

    @Override
    public void run() {
        // Hidden before loading starts, so the bar is gone even if showing the image fails.
        InviteQrDialog.getLoadingBar(downloader.holder).setVisibility(View.GONE);
        g_2 option = g_2
                .b(b.d.a.d.b.p.b)
                .b(true);
        Glide.with(downloader.holder.getContext())
                .b(option)
                .load(imageBytes)
                .into(InviteQrDialog.getQrCodeView(downloader.holder));
    }
}
