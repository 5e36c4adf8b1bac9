/*
 * Shows either an icon, as a left compound drawable, or a text: each setter clears the other, and
 * clear removes both. Resource ids become a drawable or a string through TaskRunner.runOrDefault
 * with null as the default, and a null result leaves that slot empty.
 */
package com.elnoren.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import core.util.TaskRunner;

import ui.widget.DrawableResourceLoader;
import ui.widget.StringResourceLoader;

/**
 * A toolbar action: shows an icon or a text. A resource id of 0, or one that cannot be loaded,
 * leaves the action empty.
 */
public class ActionView extends AppCompatTextView {

    public ActionView(Context context) {
        this(context, null);
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setActionIcon(int resId) {
        // The text is cleared before the icon is set, so a null icon leaves the view blank.
        Drawable icon = TaskRunner.runOrDefault(null, new DrawableResourceLoader(this, resId));
        setText(null);
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setActionText(int resId) {
        setActionText(TaskRunner.runOrDefault(null, new StringResourceLoader(this, resId)));
    }

    public void setActionText(String text) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setText(text);
    }

    /**
     * Removes the icon and the text.
     */
    public void clear() {
        setText(null);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
