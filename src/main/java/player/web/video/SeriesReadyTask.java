/*
 * Main-thread task that hands a parsed series to the callback held by the thread that produced it;
 * a null callback discards the result.
 */
package player.web.video;

import com.elnoren.mobile.player.web.model.VideoSeriesInfo;

import java.util.List;

public class SeriesReadyTask implements Runnable {
    public final SeriesParseThread parseThread;
    public final VideoSeriesInfo seriesInfo;
    public final List seriesItems;

    public SeriesReadyTask(SeriesParseThread parseThread,
                           VideoSeriesInfo seriesInfo,
                           List seriesItems) {
        this.parseThread = parseThread;
        this.seriesInfo = seriesInfo;
        this.seriesItems = seriesItems;
    }

    @Override
    public void run() {
        // The callback is read from the parse thread when the task runs; that field is final, so
        // it is the one given to loadSeries.
        VideoSeriesParser.SeriesCallback callback = parseThread.callback;

        if (callback != null) {
            callback.onSeriesLoaded(seriesInfo, seriesItems);
        }
    }
}
