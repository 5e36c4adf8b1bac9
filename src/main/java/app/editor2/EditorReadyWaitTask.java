/*
 * Waits off the UI thread for the soft keyboard to close, then expands the editor's web area and
 * tells the presenter that the editor is ready.
 */
package app.editor2;

import android.os.AsyncTask;
import android.os.SystemClock;

public class EditorReadyWaitTask extends AsyncTask<Void, Void, Void> {

    public final EditorFragment editor;

    public EditorReadyWaitTask(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public Void doInBackground(Void[] params) {

        boolean found = false;
        // Polls every 100 ms for up to 20 rounds. If the keyboard hides on the first check,
        // notifyReady follows after about 100+200+50 = 350 ms. If it never hides, it follows after
        // about 2000+100+50 = 2150 ms.
        for (int i = 0; i < 20; ++i) {
            SystemClock.sleep(100);

            if (!editor.isKeyboardShown()) {
                SystemClock.sleep(200);
                found = true;
                publishProgress();
                break;
            }
        }

        // publishProgress runs exactly once on either path, so the web area is expanded once
        // before notifyReady.
        if (!found) {
            SystemClock.sleep(100);
            publishProgress();
        }

        SystemClock.sleep(50);
        return null;
    }

    @Override
    public void onProgressUpdate(Void[] params) {
        EditorFragment.expandWebAreaFor(editor);
    }

    @Override
    public void onPostExecute(Void result) {
        EditorFragment.getEditorPresenter(editor).notifyReady();
    }
}
