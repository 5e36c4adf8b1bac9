/*
 * One-shot layout listener that stores a ViewTopicListHeader's height after a layout pass, then
 * unregisters itself.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewTopicListHeader;

public class HeaderLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTopicListHeader header;

    public HeaderLayoutListener2(ViewTopicListHeader viewTopicListHeader) {
        this.header = viewTopicListHeader;
    }

    @Override
    public void onGlobalLayout() {
        ViewTopicListHeader.setHeaderHeight(this.header, this.header.getHeight());
        // Unregistering keeps later layout passes from overwriting the stored height, so the first
        // measured value is kept.
        this.header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
