package app.reader.pages;

import reader.ui.panel.GotoPageDialog;
import com.elnoren.reader.pdz.PdgActivity;
import com.elnoren.reader.pdz.bean.BookPageInfo;

/**
 * Jumps to the page chosen in the go-to dialog the same way a slider drag does, then passes the
 * view model's book to the progress popup again.
 */
public class PageTypeHandler implements GotoPageDialog.OnPageSelectedListener {

    public final PageNavHandler owner;

    public PageTypeHandler(PageNavHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int PageNo) {
        BookPageInfo bookPageInfo = new BookPageInfo();
        bookPageInfo.setPageType(6);
        bookPageInfo.setPageNo(PageNo);
        PdgActivity.gotoPage(owner.activity, bookPageInfo);
        owner.pageView.setBook(PdgActivity.getViewModel(owner.activity).getBook());
    }
}
