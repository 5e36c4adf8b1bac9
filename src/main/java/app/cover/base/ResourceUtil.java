/*
 * Maps a resource type and name to its id in the context's package through getIdentifier, with
 * several aliases that give the same result and shortcuts with a fixed type for layouts and
 * drawables. Styleables can't be found that way, so they are read by reflection from a fixed
 * styleable class. A declare-styleable gives an int array and one of its attributes gives an
 * Integer index.
 */
package app.cover.base;

import android.content.Context;

/**
 * Looks up the app's resources by type and name, for screens shared between apps that do not
 * know the app's R class. A name that does not exist gives 0.
 */
public class ResourceUtil {

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String type, String name) {
        return getResId(context, type, name);
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResId(context, type, name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return getResId(context, type, name);
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, "layout", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, "drawable", name);
    }

    /**
     * The attribute array of a declare-styleable, or an empty array when there is none.
     */
    public static int[] getStyleable(Context context, String name) {
        Object value = getStyleableField(name);
        // The field may be missing or may hold an index instead; either way an empty array comes
        // back, never null.
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    /**
     * The index of an attribute in its declare-styleable (name "Styleable_attr"), or -1.
     */
    public static int getStyleableIndex(Context context, String name) {
        Object value = getStyleableField(name);
        // The context is not used; the lookup goes only by field name.
        return value instanceof Integer ? (Integer) value : -1;
    }

    public static Object getStyleableField(String name) {
        try {
            // Any failure, such as a missing class or field, gives null, which the callers turn
            // into their defaults.
            return Class.forName("com.elnoren.mobile.R$styleable").getField(name).get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
