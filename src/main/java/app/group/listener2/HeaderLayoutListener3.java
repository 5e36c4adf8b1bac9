/*
 * Runs once, after the header's first global layout: it passes the header's measured height to
 * applyHeaderHeight and then unregisters itself.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewGroupMessageHeader;

public class HeaderLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroupMessageHeader header;

    public HeaderLayoutListener3(ViewGroupMessageHeader viewGroupMessageHeader) {
        this.header = viewGroupMessageHeader;
    }

    @Override
    public void onGlobalLayout() {
        // getHeight returns 0 until the view has been laid out, which is why the height is read in
        // this callback.
        ViewGroupMessageHeader.applyHeaderHeight(this.header, this.header.getHeight());
        // Removing the listener stops later layout passes from applying the height again.
        this.header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
