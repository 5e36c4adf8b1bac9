/*
 * Parses inline panorama data on a worker thread, then posts a LoadCompleteRunnable to the
 * fragment's Handler so the result is applied and the loading view hidden on the Handler's thread
 * rather than this one.
 */
package app.vr.panorama;

import android.os.Handler;

import com.fanzhou.loader.Result;

public class RawDataThread extends Thread {
    public final PanoramaFragment owner;
    public final String rawData;

    public RawDataThread(PanoramaFragment owner, String rawData) {
        this.owner = owner;
        this.rawData = rawData;
    }

    @Override
    public void run() {
        Result result = new Result();
        result.setRawData(rawData);
        PanoramaFragment.parseResultFor(owner, result);
        Handler handler = PanoramaFragment.getHandler(owner);
        handler.post(new LoadCompleteRunnable(this, result));
    }
}
