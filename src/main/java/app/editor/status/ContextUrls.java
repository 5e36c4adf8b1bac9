/*
 * Pairs a Context with a list of URL strings; the list is kept by reference, so later changes to
 * it show through the getter.
 */
package app.editor.status;

import android.content.Context;

import java.util.List;

public class ContextUrls {
    public Context context;
    public List<String> urls;

    public ContextUrls(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public Context getContext() {
        return context;
    }

    public List<String> getUrls() {
        return urls;
    }
}
