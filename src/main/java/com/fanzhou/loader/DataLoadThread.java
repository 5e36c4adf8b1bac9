/*
 * A Thread subclass: the caller builds it with a context, an id and the arguments, sets the
 * listener, then starts it. run fetches through LoaderHelper and reports exactly once at its end.
 * A listener set after run has reached that point is never called.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.HttpEntity;

/**
 * Loads the address given as "apiUrl" in its arguments on a thread of its own: a GET, or a POST
 * of the entity when one is given. The body is put in the result as raw data and the listener
 * is called on this thread with whether the load succeeded and the id of the load.
 */
public class DataLoadThread extends Thread {

    private final Context context;
    private final int id;
    private final Bundle args;
    private final HttpEntity entity;
    private OnCompleteListener onCompleteListener;

    public DataLoadThread(Context context, int id, Bundle args) {
        this(context, id, args, null);
    }

    public DataLoadThread(Context context, int id, Bundle args, HttpEntity entity) {
        this.context = context;
        this.id = id;
        this.args = args;
        this.entity = entity;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    public void run() {
        // With no arguments the url is null, LoaderHelper returns an empty result at once, and
        // success is false.
        String url = args != null ? args.getString("apiUrl") : null;
        Result result = new LoaderHelper().load(context, url, entity);
        // Success means only that a body was read; the status inside it is not parsed here, so a
        // reply carrying result 0 still counts as a success.
        boolean success = result.getRawData() != null;
        if (onCompleteListener != null) {
            onCompleteListener.onCompleteInBackground(context, success, id, result);
        }
    }

    public interface OnCompleteListener {
        void onCompleteInBackground(Context context, boolean success, int id, Result result);
    }
}
