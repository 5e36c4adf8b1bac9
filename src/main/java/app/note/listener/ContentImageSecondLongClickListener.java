/*
 * Forwards a long press to the callback's onImageSecondLongClick with the view's mid and path and
 * returns its answer. With no callback it returns false, leaving the long press unconsumed.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ContentImageView;

public class ContentImageSecondLongClickListener implements View.OnLongClickListener {
    public final ContentImageView imageView;

    public ContentImageSecondLongClickListener(ContentImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLongClick(View v) {
        return ContentImageView.callbackOf(imageView) != null ? ContentImageView.callbackOf(imageView).onImageSecondLongClick(ContentImageView.midOf(imageView), ContentImageView.pathOf(imageView)) : false;
    }
}
