/*
 * Wraps one request on the activity's support loader manager. load starts it, and onCreateLoader
 * builds a DataLoader whose complete listener is a ResultForwardListener holding this handler.
 * onLoadFinished then hands the Result to observers of the result LiveData. parseResult is a
 * static step that fills a Result's status, data and message from its raw JSON text.
 */
package app.course.chapter;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.common.util.StringUtils3;

import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the course request of loader 64258 and parses its answer on the loader's thread: "result"
 * 1 is success with "data" as the payload, else "msg" is the message. The parsed result is posted
 * to {@link #result}.
 */
public class LoaderResultHandler implements LoaderManager.LoaderCallbacks<Result> {
    public static final int LOADER_ID = 64258;

    public final FragmentActivity activity;
    public final MutableLiveData<Result> result = new MutableLiveData<>();

    public LoaderResultHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Destroying the loader first matters: initLoader on an existing id would reuse the old loader
     * and its old arguments, so the new url would not be fetched.
     */
    public void load(String url) {
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        activity.getSupportLoaderManager().destroyLoader(LOADER_ID);
        activity.getSupportLoaderManager().initLoader(LOADER_ID, args, this);
    }

    /**
     * Blank raw text leaves the Result untouched. Example: {"result":1,"data":[...]} gives status
     * 1 with the array as data; {"result":0,"msg":"m"} gives status 0 and message m; malformed
     * text gives status 0 and no message.
     */
    public static void parseResult(LoaderResultHandler owner, Result result) {
        if (StringUtils3.isBlank(result.getRawData())) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result.getRawData());
            if (json.optInt("result") == 1) {
                result.setStatus(1);
                result.setData(json.opt("data"));
            } else {
                result.setStatus(0);
                result.setMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            result.setStatus(0);
        }
    }

    @NonNull
    @Override
    public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
        DataLoader loader = new DataLoader(activity, args);
        loader.setOnCompleteListener(new ResultForwardListener(this));
        return loader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Result> loader, Result data) {
        // The loader is dropped once delivered so the next load starts from scratch; setValue is
        // allowed here because loader callbacks arrive on the main thread.
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
        result.setValue(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Result> loader) {
    }
}
