/*
 * When the loader finishes, passes the Result to DataParser.parseResultStatus together with the
 * context the loader supplies.
 */
package app.group.callbacks;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ParseResultListener implements DataLoader.OnCompleteListener {
    public final GroupListFragment2.GroupLoaderCallback callback;

    public ParseResultListener(GroupListFragment2.GroupLoaderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        DataParser.parseResultStatus(context, result);
    }
}
