/*
 * Every method ends in getId, which calls Resources.getIdentifier for this app's package. The
 * others are aliases, and getDrawableId fixes the type to "drawable".
 */
package app.util;

import android.content.Context;

/**
 * Resource ids looked up by type and name, for code shared with builds that cannot use R.
 * 0 when there is no such resource.
 */
public class ResourceUtil {

    public static int getId(Context context, String type, String name) {
        // Arguments come as type then name, the reverse of getIdentifier's name-then-type order;
        // e.g. getId(ctx, "layout", "main") looks up layout/main.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getId(context, type, name);
    }

    public static int getResId(Context context, String type, String name) {
        return getId(context, type, name);
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getId(context, type, name);
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, "drawable", name);
    }
}
