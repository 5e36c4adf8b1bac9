/*
 * A mutable holder for the Context passed in at construction.
 */
package app.datalist;

import android.content.Context;

public class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
