/*
 * Retrofit callback that downloads an image for the viewer fragment. A 404 reports that the image
 * does not exist. A success with a local path hands the body to a SaveImageTask, which writes the
 * file and shows it. Any other response reports a load failure. On a network failure, the first
 * one retries through loadImageFromServerOf after turning canSave off, so a later failure shows
 * the error instead.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import app.common.util.StringUtils3;

public class ImageDownloadCallback implements Callback<ResponseBody> {
    public final String localPath;
    public final String remoteUrl;
    public final TopicImageViewerFragment fragment;

    public ImageDownloadCallback(TopicImageViewerFragment fragment, String localPath, String remoteUrl) {
        this.fragment = fragment;
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A 404 shows "not exist". Other unsuccessful codes show the load failure message.
        if (!fragment.isAdded()) return;
        // Returns early when the fragment is detached, because getString and its views need the
        // fragment attached.
        if (response.code() == 404) {
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.showErrorMessageOf(fragment.getString(R.string.img_load_not_exist));
        } else if (response.isSuccessful()) {
            if (!fragment.isAdded()) return;
            // A blank localPath skips the save and shows the load failure message.
            if (!StringUtils3.isBlank(localPath)) {
                // Runs on TopicImageViewerFragment's default executor; the loading bar stays
                // visible until SaveImageTask.onPostExecute hides it.
                new SaveImageTask(this, response).executeOnExecutor(TopicImageViewerFragment.getDefaultExecutor());
            } else {
                fragment.loadingBar.setVisibility(View.GONE);
                fragment.showErrorMessageOf(fragment.getString(R.string.img_load_fail2));
            }
        } else {
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.showErrorMessageOf(fragment.getString(R.string.img_load_fail2));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (!fragment.isAdded()) return;
        fragment.loadingBar.setVisibility(View.GONE);
        // canSave works as a one-shot retry flag. A failure with canSave true sets it to false and
        // reloads. A failure that arrives while it is false shows the load failure message.
        if (fragment.canSave) {
            TopicImageViewerFragment.setCanSave(fragment, false);
            fragment.loadImageFromServerOf(localPath, remoteUrl);
        } else {
            fragment.showErrorMessageOf(fragment.getString(R.string.img_load_fail2));
        }
    }
}
