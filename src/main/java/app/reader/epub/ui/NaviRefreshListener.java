/*
 * On a refresh, repaints the navigation view with the background color from the reader settings
 * and updates its tab colors; the passed style is not read.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.NaviView;

public class NaviRefreshListener implements RefreshListener {
    public final NaviView navi;
    public NaviRefreshListener(NaviView navi) {
        this.navi = navi;
    }

    @Override
    public void onRefresh(PageStyle theme) {
        navi.setBackgroundColor(NaviView.getCallback(navi).getReader().getSettings().getBackgroundColor());
        navi.updateTabColors();
    }
}
