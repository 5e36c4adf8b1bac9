/*
 * A DataLoader completion hook that parses the result into an offset list of the fragment's item
 * class. This runs before DataLoaderCallbacks.onLoadFinished reads the data as a TList.
 */
package app.datalist;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class OffsetParseListener implements DataLoader.OnCompleteListener {
    public final DataListFragment3 fragment;

    public OffsetParseListener(DataListFragment3 f) {
        fragment = f;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result data) {
        DataParser.parseOffsetList(context, data, fragment.getItemClass());
    }
}
