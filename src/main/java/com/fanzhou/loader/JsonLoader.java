/*
 * The base of the typed loaders: subclasses only turn text into D (parse) and a message into a
 * failed D (error). The LoaderManager calls onStartLoading, which re-delivers a cached result or
 * starts loadInBackground on a worker thread. deliverResult caches every result, and onReset drops
 * it so the next start loads again.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.R;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import java.util.List;

import app.common.util.NetworkUtils2;

/**
 * Loads the URL in its args ("url", else "apiUrl"; POSTs "nameValuePairs" or the multipart entity
 * when given) and parses the JSON answer into D. Failures come back as the error result of D with
 * a message. DataListLoader, DepDataLoader and MsgLoader are this loader for their result types.
 */
public abstract class JsonLoader<D> extends AsyncTaskLoader<D> {

    private final Context context;
    private final String url;
    private final List<NameValuePair> nameValuePairs;
    private final MultipartEntity multipartEntity;
    private final boolean encrypted;
    /**
     * The last delivered result, kept so that a restart shows it without a new request.
     */
    private D data;

    @SuppressWarnings("unchecked")
    protected JsonLoader(Context context, Bundle args, MultipartEntity multipartEntity, boolean encrypted) {
        super(context);
        this.context = context;
        String urlArg = args == null ? null : args.getString("url");
        // "url" wins over "apiUrl"; support DataLoader checks the two keys in the opposite order.
        this.url = urlArg != null ? urlArg : args == null ? null : args.getString("apiUrl");
        this.nameValuePairs = args == null ? null : (List<NameValuePair>) args.getSerializable("nameValuePairs");
        this.multipartEntity = multipartEntity;
        this.encrypted = encrypted;
    }

    /** The answer text read as D. */
    protected abstract D parse(String text);

    /** A failed D (result 0) carrying the message. */
    protected abstract D error(String message);

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        } else {
            forceLoad();
        }
    }

    @Override
    public D loadInBackground() {
        try {
            if (url == null || url.length() == 0) {
                // A missing or empty url fails at once, with no request made.
                return error(context.getString(R.string.exception_url_is_empty));
            }
            String text;
            // Form pairs win over the multipart entity, and only the entity path uses the
            // encrypted flag; with neither, the request is a GET.
            if (nameValuePairs != null) {
                text = NetworkUtils2.post(url, nameValuePairs);
            } else if (multipartEntity != null) {
                text = NetworkUtils2.upload(url, multipartEntity, encrypted);
            } else {
                text = NetworkUtils2.get(url, false);
            }
            // An empty answer is a failure too, so parse never sees empty text.
            if (text == null || text.length() == 0) {
                return error(context.getString(R.string.exception_data_get_error));
            }
            return parse(text);
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached by exceptions thrown inside parse, such as Gson's on malformed text, so
            // these too become error results carrying a message.
            return error(e.getMessage() != null ? e.getMessage() : context.getString(R.string.exception_data_get_error));
        }
    }

    @Override
    public void deliverResult(D result) {
        // Cached even while stopped and passed on only when started; onStartLoading sends the
        // cached value later.
        data = result;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // Cleared so that a start after a reset loads afresh instead of delivering old data.
        data = null;
    }
}
