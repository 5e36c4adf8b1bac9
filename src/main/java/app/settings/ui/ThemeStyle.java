/*
 * Keeps a static table of seven theme colour resources, indexed by the STYLE_ constants 0 to 6,
 * plus the shared currentStyle that picks one of them.
 */
package app.settings.ui;

import com.fanzhou.R;

import app.common.util.Logger;

public class ThemeStyle {
    public static final int[] STYLE_INDEXES = {0, 1, 2, 3, 4, 5, 6};
    public static final int[] STYLE_COLORS = {R.color.blue_style, R.color.green_style, R.color.yellow_style,
            R.color.red_style, R.color.purple_style, R.color.pink_style, R.color.gray_style};
    public static int currentStyle;
    public static int defaultStyle = 6;
    public final static String TAG = ThemeStyle.class.getSimpleName();

    public static final int STYLE_BLUE = 0;
    public static final int STYLE_GREEN = 1;
    public static final int STYLE_YELLOW = 2;
    public static final int STYLE_RED = 3;
    public static final int STYLE_PURPLE = 4;
    public static final int STYLE_PINK = 5;
    public static final int STYLE_GRAY = 6;

    /**
     * An index outside 0 to 6 is logged and replaced by defaultStyle. For example, currentStyle 9
     * with defaultStyle at 6 returns the gray_style colour.
     */
    public static int getCurrentStyleColor(){
        if (currentStyle < STYLE_COLORS.length && currentStyle >= 0)
            return STYLE_COLORS[currentStyle];
        Logger.log(TAG, "MY_STYLE out of index! current style is:" + currentStyle);
        return STYLE_COLORS[defaultStyle];
    }

    public static int getStyleCount(){
        return STYLE_INDEXES.length;
    }

    /**
     * There is no range check here, so position must be 0 to 6 or the array access throws.
     */
    public static int getStyleColor(int position){
        return STYLE_COLORS[position];
    }

}
