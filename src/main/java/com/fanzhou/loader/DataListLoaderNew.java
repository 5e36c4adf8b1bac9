/*
 * A JsonLoader subclass for replies where "data" is itself the list, with no page wrapper.
 * loadInBackground calls parse with the answer text, or error with a message when the fetch fails.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;

import com.fanzhou.to.TDataListNew;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Loads like JsonLoader into a TDataListNew whose "data" is the list of the given class; a missing
 * list comes back empty, a failure as result 0 with the message in msg and errorMsg.
 */
public class DataListLoaderNew<T> extends JsonLoader<TDataListNew<T>> {

    private final Class<T> dataClass;

    public DataListLoaderNew(Context context, Bundle args, Class<T> dataClass, boolean encrypted) {
        super(context, args, null, encrypted);
        this.dataClass = dataClass;
    }

    @Override
    protected TDataListNew<T> parse(String text) {
        // DataParser.type gives TDataListNew<T>, letting Gson build each item as dataClass.
        TDataListNew<T> parsed = new Gson().fromJson(text, DataParser.type(TDataListNew.class, dataClass));
        if (parsed.getData() == null) {
            parsed.setData(new ArrayList<T>());
        }
        return parsed;
    }

    @Override
    protected TDataListNew<T> error(String message) {
        TDataListNew<T> result = new TDataListNew<>();
        result.setResult(0);
        // The message goes into both msg and errorMsg, so callers that read either field see it.
        result.setMsg(message);
        result.setErrorMsg(message);
        return result;
    }
}
