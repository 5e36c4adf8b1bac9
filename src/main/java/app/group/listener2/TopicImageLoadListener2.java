/*
 * Runs in the background when loading completes for the topic image viewer. It parses only the
 * result status, using the application context, for loader ids 35200, 35201 and 35202, and ignores
 * every other id.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class TopicImageLoadListener2 implements DataLoader.OnCompleteListener {
    public final TopicImageViewerActivity activity;

    public TopicImageLoadListener2(TopicImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // The default label comes first, but the switch still matches the case labels, so only
        // unmatched ids reach the return.
        switch (id) {
            default:
                return;
            case 35200:
            case 35201:
            case 35202:
                DataParser.parseResultStatus(activity.getApplicationContext(), result);
        }
    }
}
