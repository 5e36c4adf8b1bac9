/*
 * LiveData observer that passes each non-empty subtitle location to the activity's player view.
 */
package player.web.video;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.StringUtils3;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;

public class SubtitleObserver implements Observer<String> {
    public final WebVideoPlayerActivity activity;

    public SubtitleObserver(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable String dirPath) {
        // Null or empty values are skipped, leaving the player view's subtitle as it was.
        if (StringUtils3.isEmpty(dirPath)) return;

        WebVideoPlayerActivity.getPlayerView(activity).setSubtitle(dirPath);
    }
}
