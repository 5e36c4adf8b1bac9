package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.R;
import com.fanzhou.to.TList;
import com.fanzhou.to.TDataList;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.util.NetworkUtils2;

/**
 * Loads the URL in its args ("url", else "apiUrl"; POSTs "nameValuePairs" or the multipart entity
 * when given) and parses the JSON into a TDataList whose "data" is a page (TList) of the given class. Failures come back as result 0 with a message.
 */
public class DataListLoader<T> extends AsyncTaskLoader<TDataList<T>> {

    private final Context context;
    private final String url;
    private final List<NameValuePair> nameValuePairs;
    private final MultipartEntity multipartEntity;
    private final Class<T> dataClass;
    private final boolean encrypted;
    private TDataList<T> data;

    public DataListLoader(Context context, Bundle args, Class<T> dataClass, boolean encrypted) {
        this(context, args, null, dataClass, encrypted);
    }

    @SuppressWarnings("unchecked")
    public DataListLoader(Context context, Bundle args, MultipartEntity multipartEntity, Class<T> dataClass, boolean encrypted) {
        super(context);
        this.context = context;
        String u = args == null ? null : args.getString("url");
        this.url = u != null ? u : args == null ? null : args.getString("apiUrl");
        this.nameValuePairs = args == null ? null : (List<NameValuePair>) args.getSerializable("nameValuePairs");
        this.multipartEntity = multipartEntity;
        this.dataClass = dataClass;
        this.encrypted = encrypted;
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        } else {
            forceLoad();
        }
    }

    @Override
    public TDataList<T> loadInBackground() {
        try {
            if (url == null || url.length() == 0) {
                return error(context.getString(R.string.exception_url_is_empty));
            }
            String text;
            if (nameValuePairs != null) {
                text = NetworkUtils2.post(url, nameValuePairs);
            } else if (multipartEntity != null) {
                text = NetworkUtils2.upload(url, multipartEntity, encrypted);
            } else {
                text = NetworkUtils2.get(url, false);
            }
            if (text == null || text.length() == 0) {
                return error(context.getString(R.string.exception_data_get_error));
            }
            TDataList<T> parsed = new Gson().fromJson(text, DataParser.type(TDataList.class, DataParser.type(TList.class, dataClass)));
            if (parsed.getData() == null) {
                parsed.setData(new TList<T>());
            }
            if (parsed.getData().getList() == null) {
                parsed.getData().setList(new ArrayList<T>());
            }
            return parsed;
        } catch (Exception e) {
            e.printStackTrace();
            return error(e.getMessage() != null ? e.getMessage() : context.getString(R.string.exception_data_get_error));
        }
    }

    private TDataList<T> error(String message) {
        TDataList<T> result = new TDataList<>();
        result.setResult(0);
        result.setErrorMsg(message);
        return result;
    }

    @Override
    public void deliverResult(TDataList<T> result) {
        data = result;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
    }
}
