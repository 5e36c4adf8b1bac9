/*
 * Links drawer events to the reader UI. Opening refreshes the navigation view's catalog list and
 * then notifies the activity's drawer callback, and closing notifies that callback too. Dragging
 * or settling the drawer hides the menu.
 */
package app.reader.epub.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.elnoren.reader.epub.EpubActivity;

public class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    public final EpubActivity activity;

    public DrawerStateListener(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The catalog list is refreshed before the callback runs, so the callback sees the updated
        // list.
        EpubActivity.getNaviView(activity).getCatalogView().refresh();
        EpubActivity.getDrawerCallback(activity).onOpened();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Only dragging and settling hide the menu; STATE_IDLE matches no case and does nothing.
        switch (newState) {
            case DrawerLayout.STATE_DRAGGING:
            case DrawerLayout.STATE_SETTLING:
                EpubActivity.getMenuController(activity).hide();
                break;
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        EpubActivity.getDrawerCallback(activity).onClosed();
    }
}
