/*
 * Background task that passes the editor data through the image manager's localizeContent, then
 * loads that data into the editor on the UI thread.
 */
package app.editor2;

import android.os.AsyncTask;

import app.editor.EditorImageManager;
import app.common.util.StringUtils3;

import com.elnoren.mobile.editor.bean.EditorData;

public class EditorContentLoadTask extends AsyncTask<Void, Void, Void> {

    public final EditorFragment editor;
    public final EditorData data;

    public EditorContentLoadTask(EditorFragment editor, EditorData data) {
        this.editor = editor;
        this.data = data;
    }

    @Override
    public Void doInBackground(Void... params) {
        if (data != null) {
            String result = EditorImageManager.getInstance(editor.getContext()).localizeContent(data);
            // An empty localized result keeps the original content instead of blanking it.
            if (!StringUtils3.isEmpty(result)) {
                data.setContent(result);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Null data skips both steps, so nothing is loaded.
        if (data != null) {
            editor.loadEditorData(data);
        }
    }
}
