/*
 * One-shot layout listener that stores the footer's measured height on the footer once layout has
 * run, then unregisters itself.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;

public class FooterLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewGroupInfoFooter footer;

    public FooterLayoutListener2(ViewGroupInfoFooter footer) {
        this.footer = footer;
    }

    @Override public void onGlobalLayout() {
        ViewGroupInfoFooter.setFooterHeight(footer, footer.getHeight());
        // Removing itself makes this run once; otherwise every later layout pass would rewrite the
        // stored height.
        footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
