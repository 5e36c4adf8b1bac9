/*
 * Saves a list of note images off the main thread, then tells the editor callback that the work is
 * done. doInBackground casts each element to NoteImage and passes it to BitmapSaver.saveNoteImage
 * in list order. onPostExecute runs on the main thread afterwards and calls onResult.
 */
package app.attachment.media;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoren.mobile.note.NoteImage;
import com.fanzhou.to.TDataList;

import java.util.Iterator;
import java.util.List;

public final class NoteImageSaveTask extends AsyncTask<Void, Integer, TDataList<NoteImage>> {
    public final BitmapSaver.EditorCallback callback;
    public final Context context;
    public final List images;

    public NoteImageSaveTask(List images, Context ctx, BitmapSaver.EditorCallback callback) {
        this.images = images;
        this.context = ctx;
        this.callback = callback;
    }

    @Override
    public TDataList<NoteImage> doInBackground(Void... params) {
        Iterator iterator = this.images.iterator();

        while(iterator.hasNext()) {
            NoteImage image = (NoteImage)iterator.next();
            BitmapSaver.saveNoteImage(this.context, image);
        }

        // Nothing is collected, so onPostExecute always receives null, and the callback gets null
        // rather than the saved images.
        return null;
    }

    @Override
    public void onPostExecute(TDataList<NoteImage> result) {
        if (this.callback != null) {
            this.callback.onResult((List)null);
        }

    }
}
