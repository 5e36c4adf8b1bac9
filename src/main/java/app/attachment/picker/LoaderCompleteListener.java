/*
 * Background completion hook for the mission editor's data loaders. Only the save loader, id 34818
 * (LOADER_SAVE_MISSION), has its result status parsed while still in the background.
 */
package app.attachment.picker;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class LoaderCompleteListener implements DataLoader.OnCompleteListener {
    public final MissionEditorFragment.MissionLoaderCallbacks callbacks;

    public LoaderCompleteListener(MissionEditorFragment.MissionLoaderCallbacks missionLoaderCallbacks) {
        this.callbacks = missionLoaderCallbacks;
    }

    @Override
    public void onCompleteInBackground(Context context, int n, Result result) {
        // Other ids, such as the load loader 34817, pass through with no parsing here.
        switch (n) {
            case 34818: {
                DataParser.parseResultStatus(context, result);
                break;
            }
        }
    }
}
