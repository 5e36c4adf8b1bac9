/*
 * Forwards a long press on a ContentImageView to the callback's onImageLongClick with the view's
 * mid and path and returns its answer. With no callback it returns false, so the long press is not
 * consumed.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ContentImageView;

public class ContentImageLongClickListener implements View.OnLongClickListener {
    public final ContentImageView imageView;

    public ContentImageLongClickListener(ContentImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLongClick(View v) {
        return ContentImageView.callbackOf(imageView) != null
                ? ContentImageView.callbackOf(imageView).onImageLongClick(ContentImageView.midOf(imageView), ContentImageView.pathOf(imageView))
                : false;
    }
}
