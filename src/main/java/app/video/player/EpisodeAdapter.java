/*
 * Adapts the base adapter's listener to EpisodeSelectCallback, passing the clicked position
 * through unchanged and returning the callback's answer as the listener's result.
 */
package app.video.player;

import android.content.Context;

import com.elnoren.video.database.SSVideoPlayListBean;

import java.util.List;

/**
 * The player screens' episode list: a click hands the episode's 0-based index to the callback,
 * which says whether the selection moves.
 */
public class EpisodeAdapter extends EpisodeListAdapter {

    public interface EpisodeSelectCallback {
        boolean onEpisodeSelected(int nIndex);
    }

    public EpisodeAdapter(Context ctx, List<SSVideoPlayListBean> itemList) {
        super(ctx, itemList);
    }

    public void setCallback(final EpisodeSelectCallback callback) {
        // Wraps the callback in the base class's listener type; the final parameter lets the
        // anonymous class reach it.
        setListener(new EpisodeSelectListener() {
            @Override
            public boolean onItemSelected(int position) {
                return callback.onEpisodeSelected(position);
            }
        });
    }
}
