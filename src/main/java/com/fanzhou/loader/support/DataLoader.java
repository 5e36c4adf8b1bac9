/*
 * A raw-text loader: it fetches but does not parse. The LoaderManager calls onStartLoading, which
 * re-delivers the cached Result or starts loadInBackground. After the fetch, the loading listener
 * and then the complete listener run on that worker thread, and either can call DataParser to fill
 * status and data in place before the same Result is delivered. onReset drops the cache.
 */
package com.fanzhou.loader.support;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.R;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import java.util.List;

import app.common.util.NetworkUtils2;

/**
 * Loads the URL in its args ("apiUrl", else "url"; POSTs "nameValuePairs" or the multipart entity
 * when given) into a Result holding the raw text. The listeners run on the loader thread so they
 * can parse the text before the result is delivered.
 */
public class DataLoader extends AsyncTaskLoader<Result> {

    /** Called on the loader thread with the fetched result. */
    public interface OnCompleteListener {
        void onCompleteInBackground(Context context, int id, Result result);
    }

    /** Called on the loader thread before the complete listener. */
    public interface OnLoadingListener {
        void onLoadingInBackground(DataLoader loader, Result result);
    }

    private final Context context;
    private final String url;
    private final List<NameValuePair> nameValuePairs;
    private final MultipartEntity multipartEntity;
    private OnCompleteListener onCompleteListener;
    private OnLoadingListener onLoadingListener;
    /**
     * The last delivered Result, re-sent on a later start without a new request.
     */
    private Result result;

    public DataLoader(Context context, Bundle args) {
        this(context, args, null);
    }

    @SuppressWarnings("unchecked")
    public DataLoader(Context context, Bundle args, MultipartEntity multipartEntity) {
        super(context);
        this.context = context;
        String apiUrl = args == null ? null : args.getString("apiUrl");
        // "apiUrl" wins over "url", the reverse of JsonLoader.
        this.url = apiUrl != null ? apiUrl : args == null ? null : args.getString("url");
        List<NameValuePair> pairs = args == null ? null : (List<NameValuePair>) args.getSerializable("nameValuePairs");
        // DataListFragment hands its extra parameters as "parameters".
        this.nameValuePairs = pairs != null || args == null ? pairs : (List<NameValuePair>) args.getSerializable("parameters");
        this.multipartEntity = multipartEntity;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    public Result loadInBackground() {
        // Each load gets a fresh Result, so a new run never changes one already delivered.
        Result loaded = new Result();
        try {
            if (url == null || url.length() == 0) {
                // Because a message is given, processError sets it directly; status stays 0 and no
                // request is made.
                DataParser.processError(context, loaded, null, context.getString(R.string.exception_url_is_empty));
            } else {
                String text;
                // Form pairs win over the multipart entity, which is always sent with encrypted
                // false; with neither, the request is a GET.
                if (nameValuePairs != null) {
                    text = NetworkUtils2.post(url, nameValuePairs);
                } else if (multipartEntity != null) {
                    text = NetworkUtils2.upload(url, multipartEntity, false);
                } else {
                    text = NetworkUtils2.get(url, false);
                }
                loaded.setRawData(text);
                if (text == null) {
                    DataParser.processError(context, loaded, null, null);
                } else {
                    // Status 1 means only that text arrived, even an empty string; the reply's own
                    // result is left for the listeners, which may overwrite status and message
                    // through DataParser.
                    loaded.setStatus(1);
                }
            }
        } catch (Exception e) {
            // With a context, the message is the generic error string rather than the exception's
            // message.
            DataParser.processError(context, loaded, e, null);
        }
        // The listeners run outside the try and on failures too, so they must check status or raw
        // data; an exception they throw is not caught here.
        if (onLoadingListener != null) {
            onLoadingListener.onLoadingInBackground(this, loaded);
        }
        if (onCompleteListener != null) {
            // getId is the id the LoaderManager gave this loader, so one listener can tell several
            // loads apart.
            onCompleteListener.onCompleteInBackground(context, getId(), loaded);
        }
        return loaded;
    }

    @Override
    public void deliverResult(Result data) {
        // Cached even while stopped, and passed on only when started.
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // Cleared so that the next start fetches again.
        result = null;
    }
}
