/*
 * A plain mutable holder read by whatever draws the menu; every field is public and also has a
 * getter and setter.
 */
package app.email.core.ui.refresh.swipe.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its background, icon, title (text, size in sp, colour) and
 * width in pixels.
 */
public class SwipeMenuItem {
    /**
     * Used only to resolve string resources in setTitle(int).
     */
    public final Context context;
    /**
     * 0 until set; nothing here keeps ids unique within a menu.
     */
    public int id;
    public String title;
    public Drawable icon;
    public Drawable background;
    public int titleColor;
    public int titleSize;
    /**
     * In pixels; like titleSize and titleColor it stays 0 until set.
     */
    public int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Resolves the resource at once, so the stored title is plain text in the context's current
     * language.
     */
    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
