package app.rss.video.listener;

import android.app.Activity;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;

/**
 * The video column's page stack under the name its Window* listeners use; they repeat the
 * listeners ContentCenterVideoActivity creates, and this screen runs as that activity does.
 */
public class VideoPage extends ContentCenterVideoActivity {

    public static class VideoPageState extends ContentCenterVideoActivity.PageState {
    }

    /** The activity that starts the screens a page opens: the page itself. */
    public static Activity getHostActivity(VideoPage page) {
        return page;
    }
}
