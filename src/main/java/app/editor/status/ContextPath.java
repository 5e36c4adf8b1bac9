/*
 * Pairs a Context with a path string; both fields are public and can be changed as well as read
 * through the getters.
 */
package app.editor.status;

import android.content.Context;

public class ContextPath {
    public Context context;
    public String path;

    public ContextPath(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }
}
