/*
 * One-shot layout listener. After a layout pass it stores the footer's current height through
 * setFooterHeight, then unregisters itself so later layouts don't overwrite the value.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewMyTopicListFooter;

public class FooterLayoutListener5 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewMyTopicListFooter footer;

    public FooterLayoutListener5(ViewMyTopicListFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onGlobalLayout() {
        ViewMyTopicListFooter.setFooterHeight(footer, footer.getHeight());
        footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
