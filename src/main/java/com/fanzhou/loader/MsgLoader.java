/*
 * A JsonLoader subclass for replies whose payload sits under "msg". JsonLoader calls parse with
 * the answer text, or error with a failure message.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;

import com.fanzhou.to.TMsg;
import com.google.gson.Gson;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Loads like JsonLoader into a TMsg whose "msg" is of the given class.
 */
public class MsgLoader<T> extends JsonLoader<TMsg<T>> {

    private final Class<T> dataClass;

    public MsgLoader(Context context, Bundle args, Class<T> dataClass, boolean encrypted) {
        this(context, args, null, dataClass, encrypted);
    }

    public MsgLoader(Context context, Bundle args, MultipartEntity multipartEntity, Class<T> dataClass, boolean encrypted) {
        super(context, args, multipartEntity, encrypted);
        this.dataClass = dataClass;
    }

    @Override
    protected TMsg<T> parse(String text) {
        // DataParser.type gives TMsg<T>, so Gson fills msg as dataClass; unlike DepDataLoader, no
        // copy of the text is kept.
        return new Gson().fromJson(text, DataParser.type(TMsg.class, dataClass));
    }

    @Override
    protected TMsg<T> error(String message) {
        TMsg<T> result = new TMsg<>();
        result.setResult(0);
        // Result 0 marks failure; the message goes only into errorMsg.
        result.setErrorMsg(message);
        return result;
    }
}
