/*
 * Extends ChannelLoadTask to gather the channels it reports during loading into a list, then
 * passes that list to the TaskCallback when loading ends. Callers set the listener and the
 * ChannelDao store before running it; both are handed to the base task. After the end step the
 * task lets go of its callback and context.
 */
package app.load;

import android.content.Context;

import app.common.task.TaskCallback;
import app.core.mobile.subscribe.data.ChannelDao;
import app.rss.load.ChannelLoadTask;

import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a channel list and hands the whole list to its listener once done (each channel also
 * goes to the listener's progress step as it arrives); a failed load hands on null.
 */
public class DataLoadTask extends ChannelLoadTask {
    public List<RssChannelInfo> channels = new ArrayList<>();

    public DataLoadTask(Context context) {
        super(context);
    }

    public void setLoadListener(TaskCallback listener) {
        setCallback(listener);
    }

    public void setChannelStore(ChannelDao channelStore) {
        setChannelDb(channelStore);
    }

    @Override
    public void onProgressUpdate(RssChannelInfo... channelInfos) {
        if (!isCancelled()) {
            // Only the first item of each progress call is kept, and none once cancelled; the base
            // step still runs either way.
            channels.add(channelInfos[0]);
        }
        super.onProgressUpdate(channelInfos);
    }

    @Override
    public void onPostExecute(Boolean loaded) {
        if (callback != null) {
            // A false or null result gives null, while an empty list means the load succeeded but
            // found no channels.
            callback.onPostExecute(Boolean.TRUE.equals(loaded) ? channels : null);
        }
        // Clearing these frees the listener and context once loading is done, and makes a second
        // end call deliver nothing.
        callback = null;
        context = null;
    }
}
