/*
 * Finds resource ids by name at run time. The lookup is always made in the app's own package, so
 * resources of another package are not found.
 */
package app.reader.core;

import android.content.Context;

/**
 * Looks up the app's resources by type and name, for views shared between the reader's themes.
 */
public class ResourceUtil {

    /**
     * The id of the resource, e.g. getId(context, "drawable", "btn_left_normal"); 0 when there is
     * none of that name.
     */
    public static int getId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
