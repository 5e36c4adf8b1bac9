/*
 * Puts the tapped history keyword into the search field and runs the search with it, which also
 * moves that keyword to the newest history slot.
 */
package app.bookshelf;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 点击搜索历史关键字 */
@NBSInstrumented
public class SearchHistoryClickListener implements AdapterView.OnItemClickListener {

    public final SearchBar2 searchBar;

    public SearchHistoryClickListener(SearchBar2 searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // getItemAtPosition goes through HistoryAdapter.getItem, which reverses indices, so the
        // text read here matches the row shown at that position.
        String keyword = (String) SearchBar2.getHistoryList(searchBar).getItemAtPosition(position);
        SearchBar2.getKeywordEdit(searchBar).setText(keyword);
        SearchBar2.submitSearch(searchBar, keyword);
        NBSActionInstrumentation.onItemClickExit();
    }

}
