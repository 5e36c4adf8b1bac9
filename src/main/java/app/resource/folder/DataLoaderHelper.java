/*
 * Loads one URL through a DepDataLoader under the fixed loader id 1 and reports the start and the
 * outcome to an optional LoadListener. Call setListener before load() so that onCreateLoader can
 * report the start. load() destroys any loader still registered under that id; initLoader then
 * builds a fresh one, and its callbacks destroy it again when it finishes.
 */
package app.resource.folder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.common.util.ToastUtils2;

import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;

public class DataLoaderHelper {
    public final int loaderId = 1;
    public Context context;
    public LoaderManager loaderManager;
    public String url;
    public LoadListener listener;

    public DataLoaderHelper(Context context, LoaderManager manager, String url) {
        this.context = context;
        this.loaderManager = manager;
        this.url = url;
    }

    private class DataLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {
        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            // Destroying the finished loader makes the next load() create a new loader instead of
            // receiving this result again.
            loaderManager.destroyLoader(loaderId);
            boolean successful = true;
            if (data != null) {
                // Success needs a non-null TData whose result is 1. Any other result shows its
                // error message as a toast, while null data fails without a toast.
                if (data.getResult() != 1) {
                    successful = false;
                    ToastUtils2.show(context, data.getErrorMsg());
                }
            } else {
                successful = false;
            }
            if (listener != null) {
                listener.onLoadDone(successful);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            if (listener != null) {
                listener.onLoadStart();
            }
            DepDataLoader loader =
                    new DepDataLoader<>(context, args, String.class, true);
            return loader;
        }
    }

    public void load() {
        loaderManager.destroyLoader(loaderId);
        Bundle param = new Bundle();
        param.putString("url", url);
        DataLoaderCallbacks callbacks = new DataLoaderCallbacks();
        loaderManager.initLoader(loaderId, param, callbacks);
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public interface LoadListener {
        void onLoadStart();

        void onLoadDone(boolean success);
    }
}
