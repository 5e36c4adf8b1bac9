/*
 * When the retry control is tapped, hands the view's note image back to the shared
 * TopicImageCache, after first resetting the view's progress display.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ContentImageViewNew;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.chat.group.TopicImageCache;
import app.note.NoteImageItem;

@NBSInstrumented
public class ImageRetryClickListener implements View.OnClickListener {
    public final ContentImageViewNew imageView;

    public ImageRetryClickListener(ContentImageViewNew imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Making the retry button unclickable blocks further taps on it until other code enables
        // it again. The progress text restarts at 0%.
        imageView.retryButton.setClickable(false);
        imageView.progressText.setText("0%");

        // The queued item pairs the view's note cid with the image the view currently holds.
        TopicImageCache.getInstance(imageView.getContext()).cacheImage(
                new NoteImageItem(imageView.note.getCid(),
                        ContentImageViewNew.getImage(imageView)));
        NBSActionInstrumentation.onClickEventExit();
    }
}
