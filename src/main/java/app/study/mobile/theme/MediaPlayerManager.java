/*
 * Stateless singleton turning the skin index from ThemeColors into resolved colour values; nothing
 * is cached, so a skin change shows on the next call.
 */
package app.study.mobile.theme;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Reads the colours of the current skin (see ThemeColors) from the resources.
 */
public class MediaPlayerManager {

    public static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    public int getPrimaryColor(Context context) {
        // With skin 1 this resolves R.color.skin_primary_dark; every getter indexes its array this
        // way, so each array needs an entry per skin.
        return ContextCompat.getColor(context, ThemeColors.PRIMARY[ThemeColors.getSkin()]);
    }

    public int getAccentColor(Context context) {
        return ContextCompat.getColor(context, ThemeColors.ACCENT[ThemeColors.getSkin()]);
    }

    public int getTextColor(Context context) {
        return ContextCompat.getColor(context, ThemeColors.TEXT[ThemeColors.getSkin()]);
    }

    public int getNavColor(Context context) {
        return ContextCompat.getColor(context, ThemeColors.NAV[ThemeColors.getSkin()]);
    }

    public int getStatusColor(Context context) {
        return ContextCompat.getColor(context, ThemeColors.STATUS[ThemeColors.getSkin()]);
    }
}
