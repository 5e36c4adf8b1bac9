/*
 * Handles the book content load result for the reader activity. Success restores the reading
 * position and then sets up the menu, bookmarks, notes, progress and read settings, in that order.
 * Pending passes the book to the payload's BookLoadStatus so it can start a login. Error logs the
 * message, shows a failure toast and closes the activity, and a loading or ready result does
 * nothing.
 */
package app.reader.pages;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.PdgActivity;

import app.reader.loader.BookLoadStatus;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.NoteInfo2;
import app.ui.DebugLog;
import app.ui.ToastUtils2;

public class ContentStateObserver implements Observer<LoadResult> {
    public final PdgActivity activity;

    public ContentStateObserver(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable LoadResult loadResult) {
        if (loadResult.isSuccess()) {
            // A bookmark made for the current book gives the page type and number to reopen at; if
            // that page is not in the loaded list (index below zero), the page view model's stored
            // position is used instead.
            NoteInfo2 noteInfo = PdgActivity.getBookmarkViewModel(activity).createBookmark(PdgActivity.getPageViewModel(activity).getBook());
            int pageIndex = PdgActivity.getPageViewModel(activity).indexOfPageByTypeAndNo(noteInfo.getPageType(), noteInfo.getPageNo());
            if (pageIndex < 0) {
                pageIndex = PdgActivity.getPageViewModel(activity).getPosition();
            }
            PdgActivity.getPageViewModel(activity).setCurrentPosition(pageIndex);
            PdgActivity.getRecyclerView(activity).scrollToPosition(pageIndex);
            PdgActivity.getPageAdapter(activity).notifyDataSetChanged();
            PdgActivity.initMenu(activity);
            PdgActivity.initBookmarks(activity);
            PdgActivity.initNotes(activity);
            PdgActivity.initProgress(activity);
            PdgActivity.initReadSettings(activity);
        } else if (loadResult.isPending()) {
            BookLoadStatus loadStatus = (BookLoadStatus) loadResult.getData();
            loadStatus.startLogin(activity, PdgActivity.getPageViewModel(activity).getBook());
        } else if (loadResult.isError()) {
            DebugLog.log(loadResult.getMessage());
            ToastUtils2.showToast(activity, "打开失败!");
            activity.finish();
        }
    }
}
