/*
 * A JsonLoader subclass for replies whose "data" is one object. JsonLoader supplies the answer
 * text to parse, or a message to error when the fetch fails.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;

import com.fanzhou.to.TData;
import com.google.gson.Gson;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Loads like JsonLoader into a TData whose "data" is of the given class.
 */
public class DepDataLoader<T> extends JsonLoader<TData<T>> {

    private final Class<T> dataClass;

    public DepDataLoader(Context context, Bundle args, Class<T> dataClass, boolean encrypted) {
        this(context, args, null, dataClass, encrypted);
    }

    public DepDataLoader(Context context, Bundle args, MultipartEntity multipartEntity, Class<T> dataClass, boolean encrypted) {
        super(context, args, multipartEntity, encrypted);
        this.dataClass = dataClass;
    }

    @Override
    protected TData<T> parse(String text) {
        // DataParser.type gives TData<T>, so Gson fills data as dataClass; Gson returns null for
        // the text "null", hence the check before setJson.
        TData<T> result = new Gson().fromJson(text, DataParser.type(TData.class, dataClass));
        // Callers that read the answer's other fields take its text (getJson).
        if (result != null) {
            result.setJson(text);
        }
        return result;
    }

    @Override
    protected TData<T> error(String message) {
        TData<T> result = new TData<>();
        // Result 0 marks failure; only errorMsg is set, and msg stays null.
        result.setResult(0);
        result.setErrorMsg(message);
        return result;
    }
}
