/*
 * A JsonLoader subclass that supplies only parse and error. JsonLoader fetches the text and calls
 * parse on success or error on any failure, and the returned value is what the loader callbacks
 * receive.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;
import com.google.gson.Gson;

import org.apache.http.entity.mime.MultipartEntity;

import java.util.ArrayList;

/**
 * Loads like JsonLoader into a TDataList whose "data" is a page (TList) of the given class; a
 * missing page or list comes back empty.
 */
public class DataListLoader<T> extends JsonLoader<TDataList<T>> {

    private final Class<T> dataClass;

    public DataListLoader(Context context, Bundle args, Class<T> dataClass, boolean encrypted) {
        this(context, args, null, dataClass, encrypted);
    }

    public DataListLoader(Context context, Bundle args, MultipartEntity multipartEntity, Class<T> dataClass, boolean encrypted) {
        super(context, args, multipartEntity, encrypted);
        this.dataClass = dataClass;
    }

    @Override
    protected TDataList<T> parse(String text) {
        // type(TDataList.class, dataClass) describes TDataList<T>, so Gson builds the list items
        // as dataClass rather than as maps.
        TDataList<T> parsed = new Gson().fromJson(text, DataParser.type(TDataList.class, dataClass));
        // Both null checks let callers read getData().getList() without testing it; a reply with
        // no "data" key gives an empty TList holding an empty list.
        if (parsed.getData() == null) {
            parsed.setData(new TList<T>());
        }
        if (parsed.getData().getList() == null) {
            parsed.getData().setList(new ArrayList<T>());
        }
        return parsed;
    }

    @Override
    protected TDataList<T> error(String message) {
        TDataList<T> result = new TDataList<>();
        result.setResult(0);
        result.setErrorMsg(message);
        return result;
    }
}
