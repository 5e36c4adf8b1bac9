/*
 * Feeds a list of strings into the editor one at a time: the background thread publishes each
 * string in order, and onProgressUpdate, on the UI thread, inserts it through the host's
 * presenter.
 */
package app.editor2;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;

public class TextPublishTask extends AsyncTask<Void, String, Void> {
    public final EditorFragment host;
    public final List texts;

    public TextPublishTask(EditorFragment argHost, List argTexts) {
        this.host = argHost;
        this.texts = argTexts;
    }

    @Override
    public Void doInBackground(Void... params) {
        Iterator it = this.texts.iterator();
        while (it.hasNext()) {
            publishProgress(new String[]{(String) it.next()});
            // Each string costs a 50 ms pause, so 10 strings take about half a second; an empty
            // list inserts nothing, and every element must be a String.
            SystemClock.sleep(50);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
        EditorFragment.getEditorPresenter(this.host).insertText(values[0]);
    }
}
