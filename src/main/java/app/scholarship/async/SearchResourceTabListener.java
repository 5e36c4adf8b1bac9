/*
 * Tab listener for the resource search screen. Each tab id sets a search type number and a
 * matching keyword hint, so the search box prompt follows the chosen tab. The move-animation
 * callback does nothing.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.SearchResourceActivity;
import com.fanzhou.scholarship.widget.SelectBar;

public class SearchResourceTabListener implements SelectBar.OnSelectBarListener {

    public final SearchResourceActivity activity;

    public SearchResourceTabListener(SearchResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View v) {
        // Type numbers run chapter 0, book 1, journal 2, newspaper 3, video 4 and thesis 5. A view
        // with any other id changes neither the type nor the hint.
        if (v.getId() == R.id.llChapter) {
            SearchResourceActivity.setSearchType(activity, 0);
            activity.keywordInput.setHint(R.string.please_input_chapter_keyword);
        } else if (v.getId() == R.id.llBook) {
            SearchResourceActivity.setSearchType(activity, 1);
            activity.keywordInput.setHint(R.string.please_input_book_keyword);
        } else if (v.getId() == R.id.llJournal) {
            SearchResourceActivity.setSearchType(activity, 2);
            activity.keywordInput.setHint(R.string.please_input_journal_keyword);
        } else if (v.getId() == R.id.llNewspaper) {
            SearchResourceActivity.setSearchType(activity, 3);
            activity.keywordInput.setHint(R.string.please_input_newspaper_keyword);
        } else if (v.getId() == R.id.llVideo) {
            SearchResourceActivity.setSearchType(activity, 4);
            activity.keywordInput.setHint(R.string.please_input_video_keyword);
        } else if (v.getId() == R.id.llThesis) {
            SearchResourceActivity.setSearchType(activity, 5);
            activity.keywordInput.setHint(R.string.please_input_thesis_keyword);
        }
    }

    @Override
    public void moveAnimationOver() {

    }
}
