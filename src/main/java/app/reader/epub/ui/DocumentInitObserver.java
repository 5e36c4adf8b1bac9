/*
 * Waits for the result of document initialization. On success or error it detaches itself from the
 * live data, so it reacts only once. On success it hands over to the activity's ready step; on
 * error it hides the loading view and shows the message in the error view. Any other state leaves
 * it attached.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.elnoren.reader.epub.EpubActivity;

public class DocumentInitObserver implements Observer<Resource2<Boolean>> {
    public final EpubActivity activity;
    public final MediatorLiveData liveData;

    public DocumentInitObserver(EpubActivity activity, MediatorLiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Resource2<Boolean> resource) {
        if (resource.isSuccess()) {
            // The observer is removed before the ready step, so a later emission cannot run that
            // step again.
            liveData.removeObserver(DocumentInitObserver.this);
            EpubActivity.onDocumentReady(activity);
        } else if (resource.isError()) {
            liveData.removeObserver(DocumentInitObserver.this);
            Log.i("EPUB_READER", "init document failed, message : " + resource.getMessage());
            EpubActivity.getLoadingView(activity).setVisibility(View.GONE);
            EpubActivity.getErrorView(activity).setText(resource.getMessage());
            EpubActivity.getErrorView(activity).setVisibility(View.VISIBLE);
        }
    }
}
