/*
 * A SwipeMenuItem subclass whose setters return SwipeMenuItemBuilder instead of the base type. A
 * chain such as new SwipeMenuItemBuilder(ctx).setText(..).setWidth(..) therefore stays typed as
 * the builder to its end. Each override only calls the inherited setter and returns this, so the
 * result is itself the menu item.
 */
package app.widget.swipe;

import android.content.Context;

import com.yanzhenjie.recyclerview.SwipeMenuItem;

/**
 * One button of a swipe menu, built by chained setters that keep this type, so a chain can be
 * kept and handed to SwipeMenu.addMenuItem.
 */
public class SwipeMenuItemBuilder extends SwipeMenuItem {

    public SwipeMenuItemBuilder(Context context) {
        super(context);
    }

    /** A drawable resource id as the button background. */
    @Override
    public SwipeMenuItemBuilder setBackground(int resId) {
        // Every override follows this pattern: the inherited setter first, then this, under the
        // narrower return type Java allows for overrides.
        super.setBackground(resId);
        return this;
    }

    @Override
    public SwipeMenuItemBuilder setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    @Override
    public SwipeMenuItemBuilder setText(String title) {
        super.setText(title);
        return this;
    }

    @Override
    public SwipeMenuItemBuilder setTextColor(int color) {
        super.setTextColor(color);
        return this;
    }

    @Override
    public SwipeMenuItemBuilder setTextSize(int textSize) {
        super.setTextSize(textSize);
        return this;
    }

    /** Width in pixels. */
    @Override
    public SwipeMenuItemBuilder setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    /** Height in pixels; -1 matches the item height. */
    @Override
    public SwipeMenuItemBuilder setHeight(int height) {
        super.setHeight(height);
        return this;
    }
}
