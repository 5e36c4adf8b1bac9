/*
 * Immutable value holder for one popup row. The fields are public and final, and the getters
 * simply return them.
 */
package app.reader.marks;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A row of an ActionPopup: its title, icon, click listener and tag.
 */
public class ActionItem {
    public final String text;
    public final Drawable icon;
    public final View.OnClickListener listener;
    public final Object tag;

    /**
     * Nothing is checked here, so any field may be null.
     */
    public ActionItem(String text, Drawable icon, View.OnClickListener listener, Object tag) {
        this.text = text;
        this.icon = icon;
        this.listener = listener;
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public Drawable getIcon() {
        return icon;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public Object getTag() {
        return tag;
    }
}
