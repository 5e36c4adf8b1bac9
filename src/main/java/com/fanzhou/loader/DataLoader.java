/*
 * Adapts the listener type for the base loader. setOnCompleteListener wraps the two-argument
 * listener in one of the base class's three-argument listeners, which drops the context. All
 * loading, caching and delivery stay in the base class.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * The loader of com.fanzhou.loader.support.DataLoader for callers whose complete listener takes
 * no context: it loads the same way and hands the listener the loader id and the result.
 */
public class DataLoader extends com.fanzhou.loader.support.DataLoader {

    /** Called on the loader thread with the fetched result. */
    public interface OnCompleteListener {
        void onCompleteInBackground(int id, Result result);
    }

    public DataLoader(Context context, Bundle args) {
        super(context, args);
    }

    public DataLoader(Context context, Bundle args, MultipartEntity multipartEntity) {
        super(context, args, multipartEntity);
    }

    public void setOnCompleteListener(final OnCompleteListener onCompleteListener) {
        // A null listener passes null through, clearing the base listener instead of wrapping null
        // and failing when it is called.
        super.setOnCompleteListener(onCompleteListener == null ? null
                : new com.fanzhou.loader.support.DataLoader.OnCompleteListener() {
                    @Override
                    public void onCompleteInBackground(Context context, int id, Result result) {
                        onCompleteListener.onCompleteInBackground(id, result);
                    }
                });
    }
}
