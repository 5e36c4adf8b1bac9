/*
 * Listens for layout once. After the header's first layout, its measured height is stored through
 * setHeaderHeight and the listener unregisters itself, so later layouts don't overwrite it.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;

public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroupInfoHeader header;

    public HeaderLayoutListener(ViewGroupInfoHeader header) {
        this.header = header;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroupInfoHeader.setHeaderHeight(header, header.getHeight());
        header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
