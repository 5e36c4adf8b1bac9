/*
 * One-shot layout listener that stores the footer's height once layout has given it one.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;

public class FooterLayoutListener4 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewTopicReplyListFooter footer;

    public FooterLayoutListener4(ViewTopicReplyListFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onGlobalLayout() {
        ViewTopicReplyListFooter.setFooterHeight(footer, footer.getHeight());
        // Unregistering after the first call stops later layout passes from rewriting the stored
        // height.
        footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
