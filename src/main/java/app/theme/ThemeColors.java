/*
 * Keeps the current skin as an int, loaded lazily from the default SharedPreferences and cached in
 * a static field. setSkin updates the cache, writes it back and calls every registered
 * ThemeListener. getResourceId maps a resource id to its "_night" counterpart while the night skin
 * is on, and getColor resolves colors through it. The many other getters are aliases of these two
 * lookups.
 */
package app.theme;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.activity.ActivityTracker;

/**
 * 皮肤 (日间 0 / 夜间 1): 当前皮肤, 按皮肤取资源 (夜间皮肤用名为 "原名_night" 的资源, 没有就用原资源),
 * 以及切换皮肤时通知注册的页面。皮肤保存在应用的默认设置里。
 */
public class ThemeColors {

    public static final int SKIN_DAY = 0;
    public static final int SKIN_NIGHT = 1;
    public static final String KEY_SKIN = "theme_skin";

    /**
     * -1 marks the skin as not yet read; getSkin replaces it on first use.
     */
    public static int skin = -1;
    /**
     * CopyOnWriteArrayList lets a listener register or unregister while setSkin is iterating,
     * without a ConcurrentModificationException; the loop sees the list as it was when it began.
     */
    public static final List<ThemeListener> listeners = new CopyOnWriteArrayList<ThemeListener>();

    /**
     * A page that redraws itself when the skin changes.
     */
    public interface ThemeListener {
        void onThemeChanged();
    }

    public interface OnThemeChangedListener extends ThemeListener {
        @Override
        default void onThemeChanged() {
        }
    }

    public interface ThemeChangeListener extends ThemeListener {
    }

    public static int getSkin() {
        // Reads the stored skin once. When no context is available, the day skin is cached
        // instead, and the preference is not read later; only setSkin changes the value after
        // that.
        if (skin < 0) {
            Context context = ActivityTracker.getInstance().getContext();
            skin = context == null ? SKIN_DAY : PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_SKIN, SKIN_DAY);
        }
        return skin;
    }

    public static int getThemeMode() {
        return getSkin();
    }

    public static int getMode() {
        return getSkin();
    }

    /**
     * Changes the skin, keeps it, and tells every registered page.
     */
    public static void setSkin(int newSkin) {
        skin = newSkin;
        Context context = ActivityTracker.getInstance().getContext();
        if (context != null) {
            // apply writes the preference asynchronously, but the cached skin already holds the
            // new value, so getSkin returns it at once.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_SKIN, newSkin).apply();
        }
        for (ThemeListener l : listeners) {
            l.onThemeChanged();
        }
    }

    public static void register(ThemeListener listener) {
        // Duplicates are ignored, so a page is called once per change however often it registers.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(ThemeListener listener) {
        listeners.remove(listener);
    }

    public static void addListener(ThemeListener listener) {
        register(listener);
    }

    public static void removeListener(ThemeListener listener) {
        unregister(listener);
    }

    /**
     * The resource of the current skin for resId: its "_night" twin in the night skin when
     * there is one, else resId itself.
     */
    public static int getResourceId(Context context, int resId) {
        if (context == null || resId == 0 || getSkin() != SKIN_NIGHT) {
            return resId;
        }
        try {
            String name = context.getResources().getResourceEntryName(resId);
            String type = context.getResources().getResourceTypeName(resId);
            int night = context.getResources().getIdentifier(name + "_night", type, context.getPackageName());
            // Example: in the night skin, an id whose entry is "title_bg" of type color resolves
            // to "title_bg_night" of type color in this package; getIdentifier gives 0 when that
            // resource does not exist, and the original id is kept.
            return night != 0 ? night : resId;
        } catch (android.content.res.Resources.NotFoundException e) {
            // Reached when resId is not a resource of this context; the id is returned as given.
            return resId;
        }
    }

    /**
     * This alias and the others below give exactly what getResourceId or getColor give.
     */
    public static int getResId(Context context, int resId) {
        return getResourceId(context, resId);
    }

    public static int getThemedResource(Context context, int resId) {
        return getResourceId(context, resId);
    }

    public static int themedResource(Context context, int resId) {
        return getResourceId(context, resId);
    }

    public static int resolveResource(Context context, int resId) {
        return getResourceId(context, resId);
    }

    public static int getDrawableId(Context context, int resId) {
        return getResourceId(context, resId);
    }

    public static int getDrawableResId(Context context, int resId) {
        return getResourceId(context, resId);
    }

    public static int getThemeDrawable(Context context, int resId) {
        return getResourceId(context, resId);
    }

    /**
     * The color of the current skin for the color resource.
     */
    public static int getColor(Context context, int colorRes) {
        // Resolves the night twin first and then reads the color value, so a missing twin gives
        // the day color.
        return ContextCompat.getColor(context, getResourceId(context, colorRes));
    }

    public static int getThemeColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static int getThemedColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static int themedColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }
}
