/*
 * All five arrays are indexed by the skin value, so each must keep its light entry first and its
 * dark entry second.
 */
package app.study.mobile.theme;

import com.elnoren.mobile.R;

/**
 * The app's two skins (0 light, 1 dark) and the colour resources of each.
 */
public class ThemeColors {

    public static final int[] PRIMARY = {R.color.skin_primary, R.color.skin_primary_dark};
    public static final int[] ACCENT = {R.color.skin_accent, R.color.skin_accent_dark};
    public static final int[] TEXT = {R.color.skin_text, R.color.skin_text_dark};
    public static final int[] NAV = {R.color.skin_nav, R.color.skin_nav_dark};
    public static final int[] STATUS = {R.color.skin_status, R.color.skin_status_dark};

    public static int skin = 0;

    public static void setSkin(int value) {
        // Any nonzero value becomes 1, so setSkin(5) selects dark and, set this way, the index
        // stays within the two-entry arrays.
        skin = value == 0 ? 0 : 1;
    }

    public static int getSkin() {
        return skin;
    }
}
