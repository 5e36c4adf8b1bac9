/*
 * Converts a text zoom level from the level view into a font size through FontUtil, and passes
 * that size, not the level, to the bottom bar callback's setTextLevel.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.BottomBar;
import com.elnoren.reader.epub.widget.TextZoomLevelView;
import com.elnoren.reader.util.FontUtil;

public class TextZoomListener implements TextZoomLevelView.OnLevelChangeListener {
    public final BottomBar bar;
    public TextZoomListener(BottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onLevelChanged(int level) {
        int newFontSize = FontUtil.getFontSize(level);
        BottomBar.getCallback(bar).setTextLevel(newFontSize);
    }
}
