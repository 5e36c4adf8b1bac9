/*
 * Writes a downloaded image body to the callback's localPath in the background. Afterwards it
 * hides the loading bar. On success it also shows the saved file, calls applyImmediateEdit and
 * refreshes the original size label when canCheckOriginal is set.
 */
package app.group.listener2;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.FileUtils2;

import java.io.File;

import retrofit2.Response;
import okhttp3.ResponseBody;

public class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
    public final ImageDownloadCallback callback;
    public final Response<ResponseBody> response;

    public SaveImageTask(ImageDownloadCallback callback, Response<ResponseBody> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // Any exception makes the result false, including one from a null response body.
        try {
            FileUtils2.writeStream(callback.localPath, response.body().byteStream(), null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean loadOk) {
        callback.fragment.loadingBar.setVisibility(View.GONE);
        // On failure only the loading bar is hidden; no error message is shown here.
        if (loadOk) {
            File imgFile = new File(callback.localPath);
            callback.fragment.showFileOf(imgFile);
            TopicImageViewerFragment.applyImmediateEdit(callback.fragment);
            if (callback.fragment.canCheckOriginal) {
                TopicImageViewerFragment.refreshOriginalSizeLabel(callback.fragment);
            }
        }
    }
}
