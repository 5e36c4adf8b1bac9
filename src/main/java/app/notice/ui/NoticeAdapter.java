/*
 * Extends the notice list with mirror fields (host activity, empty tip, search bar) filled in as
 * the parent sets them up, plus a mode helper for the header rows. Searches pass through
 * onSearchKeyword, so a subclass can override it and then call super to reach the parent's search.
 * The fields are valid only after onAttach, bindViews and addSearchBar have run.
 */
package app.notice.ui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.attachment.media.PreferenceUtils;

import com.elnoren.mobile.common.NoDataTipView;

/**
 * Base of the notice lists that a screen opens with a mode of its own (sent notices, one folder):
 * the notice list with its host activity, empty tip and search bar under the names these lists
 * use, a reload, a keyword hook, and a helper that sets the header rows for the list's mode.
 */
public abstract class NoticeAdapter extends NoticeListFragment {
    /**
     * Set in onAttach; ModeHelper writes preferences with it, so enterLetterMode needs the
     * fragment to be attached.
     */
    public FragmentActivity hostActivity;
    public NoDataTipView tipView;
    public View searchView;
    // 1 for a mirror course; the subclass reads it from the "isMirror" argument
    public int mirrorFlag;
    public final ModeHelper modeHelper = new ModeHelper();

    /**
     * Header rows above the list: letter mode counts the drafts under the letter rule (the
     * "controlLetterNoticeDraft" setting); default mode shows the list alone, without the drafts
     * and "sent by me" rows.
     */
    public final class ModeHelper {

        public void enterLetterMode() {
            // The preference is written before the draft list is refreshed, so the refresh already
            // counts the drafts under the letter rule.
            PreferenceUtils.putInt(hostActivity, "controlLetterNoticeDraft", 1);
            mySendHeader.hide();
            refreshNoticeDraftList(null);
        }

        public void enterDefaultMode() {
            draftsHeader.hide();
            mySendHeader.hide();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Mirrors the view the parent set in super.bindViews, so the call order matters.
        tipView = noDataView;
    }

    @Override
    public void addSearchBar() {
        super.addSearchBar();
        // Mirrors the bar the parent just added; before addSearchBar runs, it stays null.
        searchView = searchBarView;
    }

    /**
     * Loads the list again from its first page.
     */
    public void reloadData() {
        refresh();
    }

    /**
     * Searches go through here, so a subclass can keep the keyword before the list reloads.
     */
    @Override
    public void search(String keyword) {
        // An override of onSearchKeyword that does not call super stops the list from reloading
        // for the keyword.
        onSearchKeyword(keyword);
    }

    public void onSearchKeyword(String keyword) {
        super.search(keyword);
    }
}
