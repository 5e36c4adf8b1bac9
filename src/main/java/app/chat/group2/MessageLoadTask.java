/*
 * AsyncTask that shows the fragment's loading view on the UI thread, then runs the fragment's
 * messageLoader in the background for one message with the autoPlay flag, then hides the loading
 * view again.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ImageLoader;

import com.hyphenate.chat.EMMessage;

public class MessageLoadTask extends AsyncTask<Void, Void, Void> {
    public final ChatRoomFragment owner;
    public final EMMessage message;
    public final boolean autoPlay;

    public MessageLoadTask(ChatRoomFragment chatRoomFragment, EMMessage message, boolean autoPlay) {
        owner = chatRoomFragment;
        this.message = message;
        this.autoPlay = autoPlay;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // This runs off the main thread, so messageLoader.load must not touch views directly.
        owner.messageLoader.load(message, autoPlay);
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        owner.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // If the host is finishing, the loading view is left as it is instead of being updated.
        if (ImageLoader.isFinishing(owner.getContext())) {
            return;
        }
        owner.loadingView.setVisibility(View.GONE);
    }
}
