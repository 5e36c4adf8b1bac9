/*
 * Follows the reader's page RecyclerView. While it scrolls, the first visible page becomes the
 * current page and reading progress is updated. When dragging starts or scrolling stops, the
 * transient reader UI is reset. Progress is only updated or saved for a page whose bookmark has a
 * page number above zero.
 */
package app.reader.epub.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;
import com.elnoren.reader.epub.nativeapi.PageInfo;

public class EpubScrollListener extends RecyclerView.OnScrollListener {
    public final EpubActivity activity;

    public EpubScrollListener(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // SETTLING is excluded, so the reset runs when the user starts dragging and again when
        // scrolling stops, but not while a fling settles.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                || newState == RecyclerView.SCROLL_STATE_IDLE) {
            EpubActivity.cancelNavigation(activity);
            EpubActivity.getMenuPanel(activity).hide();
            // Clearing the current catalog and bookmark lets a later click on the same catalog
            // entry or bookmark navigate again instead of being skipped as already current.
            EpubActivity.setCurrentCatalog(activity, (Catalog) null);
            EpubActivity.setCurrentBookmark(activity, (Bookmark) null);
            EpubActivity.getSelectionHelper(activity).clear();
            EpubActivity.getPageTipView(activity).setVisibility(View.INVISIBLE);
            EpubActivity.getPageAdapter(activity).setScrolling(true);
            EpubActivity.getPageAdapter(activity).notifyDataSetChanged();

            //停止滚动
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (EpubActivity.getCurrentPage(activity) != null) {
                    PageInfo pageInfo = EpubActivity.getCurrentPage(activity).getPageInfo();
                    if (pageInfo != null
                            && pageInfo.bookmark != null
                            && pageInfo.bookmark.pageNumber > 0) {
                        EpubActivity.getPresenter(activity).saveProgress();
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Requires the RecyclerView to use a LinearLayoutManager; any other layout manager fails
        // this cast.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int index = lm.findFirstVisibleItemPosition();
        // NO_POSITION is returned when no item is laid out. Together with the count check, this
        // keeps getPageItem from being asked for an index the adapter does not have.
        if (index == RecyclerView.NO_POSITION
                || index >= EpubActivity.getPageAdapter(activity).getItemCount()) {
            return;
        }
        EpubActivity.getBookProgress(activity).setPagePosition(index);
        EpubPage epubPage = EpubActivity.getPageAdapter(activity).getPageItem(index).getPage();

        EpubActivity.setCurrentPage(activity, epubPage);
        if (EpubActivity.getCurrentPage(activity) != null) {
            PageInfo pageInfo = EpubActivity.getCurrentPage(activity).getPageInfo();
            if (pageInfo != null
                    && pageInfo.bookmark != null
                    && pageInfo.bookmark.pageNumber > 0) {
                EpubActivity.getPresenter(activity).updateProgress(EpubActivity.getCurrentPage(activity).getPageInfo().bookmark);
            }
        }
    }
}
