/*
 * One-shot layout listener that stores the footer's height in ViewTopicListFooter after the first
 * layout pass, when getHeight() returns the laid-out size.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class FooterLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewTopicListFooter footer;

    public FooterLayoutListener3(ViewTopicListFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onGlobalLayout() {
        ViewTopicListFooter.setFooterHeight(this.footer, this.footer.getHeight());
        // Unregistering after the first call keeps later layout passes from running this again and
        // overwriting the stored height.
        this.footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
