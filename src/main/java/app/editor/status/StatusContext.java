/*
 * Pairs a Context with an EditingItemStatus from the HTML editor library; the fields are public,
 * so the getters are not the only way to reach them.
 */
package app.editor.status;

import android.content.Context;

import com.elnoren.libhtmleditor.bean.EditingItemStatus;

public class StatusContext {
    public Context context;
    public EditingItemStatus status;

    public StatusContext(Context context, EditingItemStatus status) {
        this.context = context;
        this.status = status;
    }

    public Context getContext() {
        return context;
    }

    public EditingItemStatus getStatus() {
        return status;
    }
}
