/*
 * Background task started by VideoDirFragment2. doInBackground fills in the length of each video
 * in the fragment's directory through updateVideoLength, and onPostExecute then hides the loading
 * view and refreshes the adapter on the main thread.
 */
package app.note.detail;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ImageLoader;

import com.elnoren.mobile.note.bean.VideoFileBean;

import java.util.List;

public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
    public final VideoDirFragment2 fragment;

    public LoadVideosTask(VideoDirFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... voids) {
        List<VideoFileBean> videoList = VideoDirFragment2.getDirBean(fragment).getVideoList();
        for (VideoFileBean videoFile : videoList) {
            VideoDirFragment2.updateVideoLength(fragment, videoFile);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // If the fragment's context is no longer valid by the time the task ends, the UI update is
        // skipped.
        if (ImageLoader.isContextInvalid(fragment.getContext())) {
            return;
        }
        VideoDirFragment2.getLoadingView(fragment).setVisibility(View.GONE);
        VideoDirFragment2.getAdapter(fragment).notifyDataSetChanged();
    }
}
