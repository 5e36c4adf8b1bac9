/*
 * Click handler for one image of a note. It makes the action view unclickable, resets the progress
 * text to 0%, and hands TopicImageCache a NoteImageItem that pairs the adapter note's cid with
 * this image.
 */
package app.note.detail;

import android.view.View;
import android.widget.TextView;

import app.chat.group.TopicImageCache;
import app.note.NoteImageItem;

import com.elnoren.mobile.note.NoteImage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageUploadClickListener implements View.OnClickListener {
    public final NoteImageAdapter owner;
    public final View actionView;
    public final TextView progressText;
    public final NoteImage noteImage;

    public ImageUploadClickListener(NoteImageAdapter owner, View actionView, TextView progressText, NoteImage noteImage) {
        this.owner = owner;
        this.actionView = actionView;
        this.progressText = progressText;
        this.noteImage = noteImage;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // After this, further taps on the action view do nothing until other code makes it
        // clickable again.
        this.actionView.setClickable(false);
        // Starts the display from zero before any progress update arrives.
        this.progressText.setText("0%");
        TopicImageCache.getInstance(this.owner.mContext).cacheImage(new NoteImageItem(this.owner.note.getCid(), this.noteImage));
        NBSActionInstrumentation.onClickEventExit();
    }
}
