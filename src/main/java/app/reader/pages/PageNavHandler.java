/*
 * Handles the progress popup, where slider progress is an offset from the book's start page. A
 * drag by the user jumps straight to that page through PdgActivity.gotoPage, while changes made by
 * code only refresh the "page/end" tip. The go-to button opens a GotoPageDialog, and
 * PageTypeHandler handles the page chosen there, reaching the activity and popup through this
 * object.
 */
package app.reader.pages;

import reader.ui.panel.GotoPageDialog;
import reader.ui.panel.ProgressPopup;
import com.elnoren.reader.pdz.PdgActivity;
import com.elnoren.reader.pdz.bean.BookPageInfo;

public class PageNavHandler implements ProgressPopup.OnProgressListener {

    public final PdgActivity activity;
    public final ProgressPopup pageView;

    public PageNavHandler(PdgActivity activity, ProgressPopup pageView) {
        this.activity = activity;
        this.pageView = pageView;
    }

    @Override
    public void onProgress(int progress, boolean fromUser) {
        // Example: start page 5 and progress 10 give page 15, shown as "15/200" when the end page
        // is 200.
        int page = progress + PdgActivity.getViewModel(activity).getBook().getStartPage();
        if (fromUser) {
            BookPageInfo bookPageInfo = new BookPageInfo();
            bookPageInfo.setPageType(6);
            bookPageInfo.setPageNo(page);
            PdgActivity.gotoPage(activity, bookPageInfo);
        } else {
            int end = PdgActivity.getViewModel(activity).getBook().getEndPage();
            PdgActivity.getProgressView(activity).setReadTip(String.format("%d/%d", page, end));
        }
    }

    @Override
    public void onGotoPageClick() {
        GotoPageDialog pageDialog = new GotoPageDialog(activity);
        pageDialog.setListener(new PageTypeHandler(this));
        pageDialog.showWithBook(PdgActivity.getViewModel(activity).getBook());
    }
}
