/*
 * Mutable holder wrapping one Android Context passed in at construction.
 */
package app.attachment.model;

import android.content.Context;

public class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }



}
