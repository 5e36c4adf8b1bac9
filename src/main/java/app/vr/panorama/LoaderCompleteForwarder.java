/*
 * Forwards DataLoader's background completion callback to the owning fragment's parseResult, which
 * parses the Result into VrPicData items and numbers their areas; RawDataThread runs the same step
 * for inline data.
 */
package app.vr.panorama;

import android.content.Context;

import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class LoaderCompleteForwarder implements DataLoader.OnCompleteListener {
    public final PanoramaFragment.PanoramaLoaderCallbacks callbacks;

    public LoaderCompleteForwarder(PanoramaFragment.PanoramaLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        PanoramaFragment.parseResultFor(callbacks.owner, result);
    }
}
