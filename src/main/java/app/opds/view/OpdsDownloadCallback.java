/*
 * Answers a download confirmation for one URL. Confirming makes the loader download that URL as a
 * single-item array, and cancelling sets the loader running again without downloading.
 */
package app.opds.view;

import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.core.opds.loader.OpdsLoader;

public class OpdsDownloadCallback implements ChatCourseStore {
    public final OpdsLoader loader;
    public final OpdsSiteActivity activity;
    public final String url;

    public OpdsDownloadCallback(OpdsSiteActivity activity, OpdsLoader loader, String url) {
        this.activity = activity;
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        loader.download(new String[]{url});
    }

    @Override
    public void onCancel() {
        loader.setRunning(true);
    }
}
