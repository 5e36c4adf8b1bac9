package app.group.listener2;

/**
 * Hides the upload view of the holder's host fragment.
 */
public class ViewHideRunnable implements Runnable {
    public final FileDownloadCallback holder;

    public ViewHideRunnable(FileDownloadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // 8 is View.GONE.
        TopicImageViewerFragment.getUploadView(this.holder.host).setVisibility(8);
    }
}
