/*
 * Looks a drawable up by name in the context's own package through getIdentifier, giving 0 when no
 * drawable has that name.
 */
package app.cover;

import android.content.Context;

/**
 * Drawable ids looked up by name, for the file lists that compare a row's icon with a known one.
 * 0 when there is no such drawable.
 */
public class ResourceUtil {

    public static int getResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
