/*
 * Handles a choice from the chapter text menu. The popup is closed first, a fast repeated tap is
 * then dropped, and the item label picks between editing the current chapter and sharing it.
 */
package app.melvoza;

import android.text.TextUtils;

import com.android.common.utils.CommonUtils;

import app.widget.TextMenuPopup;

public class MenuActionListener implements TextMenuPopup.OnItemSelectListener {

    public final KnowledgePagerFragment host;
    public final TextMenuPopup dialog;

    public MenuActionListener(KnowledgePagerFragment host, TextMenuPopup dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(String item) {
        // The popup is dismissed before the fast-click check, so it closes even when the tap is
        // ignored.
        dialog.dismissIfShowing();
        if (CommonUtils.isFastClick()) {
            return;
        }

        // Labels other than these two do nothing.
        if (TextUtils.equals(item, "编辑")) {
            KnowledgePagerFragment.editChapterOf(host, KnowledgePagerFragment.getCurrentChapter(host));
        } else if (TextUtils.equals(item, "发放")) {
            KnowledgePagerFragment.shareChapterOf(host);
        }
    }
}
