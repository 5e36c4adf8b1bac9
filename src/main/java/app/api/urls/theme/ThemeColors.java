package app.api.urls.theme;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Picks the resource of the current skin: on the dark skin a resource NAME is replaced by
 * NAME_night where the app has one.
 */
public class ThemeColors {

    /**
     * The id to use for resId on the current skin.
     */
    public static int getResourceId(Context context, int resId) {
        if (app.study.mobile.theme.ThemeColors.getSkin() != 1) {
            return resId;
        }
        String name = context.getResources().getResourceEntryName(resId);
        String type = context.getResources().getResourceTypeName(resId);
        String pkg = context.getResources().getResourcePackageName(resId);
        int night = context.getResources().getIdentifier(name + "_night", type, pkg);
        return night != 0 ? night : resId;
    }

    /**
     * The colour value of colorRes on the current skin.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, getResourceId(context, colorRes));
    }
}
