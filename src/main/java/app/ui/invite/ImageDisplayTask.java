/*
 * Main-thread step that follows ImageDownloadThread. It hides the dialog's loading bar, then hands
 * the downloaded bytes to Glide to draw into the QR code view.
 */
package app.ui.invite;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageDisplayTask implements Runnable {
    public final byte[] imageBytes;
    public final ImageDownloadThread downloader;

    public ImageDisplayTask(ImageDownloadThread downloader, byte[] imageBytes) {
        this.downloader = downloader;
        this.imageBytes = imageBytes;
    }

    @Override
    public void run() {
        InviteQrDialog.getLoadingBar(downloader.holder).setVisibility(View.GONE);
        // Disk and memory caching are both off, so each load decodes these bytes afresh rather
        // than reusing an earlier QR image.
        RequestOptions option = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(downloader.holder.getContext())
                .applyDefaultRequestOptions(option)
                .load(imageBytes)
                .into(InviteQrDialog.getQrCodeView(downloader.holder));
    }
}
