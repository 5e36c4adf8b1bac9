/*
 * Search panel over a given root view: a keyword field, an action button and a history list, all
 * found by resource name. A search from the button, from an IME done, go or search action, or from
 * a history tap calls the callback's onSearch and then moves the trimmed keyword to the end of the
 * history adapter, which displays entries newest first. The back key reports onCancel instead. The
 * panel starts hidden, and setVisible toggles it together with the soft keyboard.
 */
package app.bookshelf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import app.cover.base.ResourceUtil;
import base.util.StringUtil;
import app.cover.util.helper.ViewFinder;

/** 搜索栏 */
public class SearchBar2 {

    public View rootView;

    public TextView keywordEdit;
    public Button actionButton;
    public ListView historyList;
    public ArrayAdapter<String> historyAdapter;

    public Context context;
    public InputMethodManager inputMethodManager;
    public SearchCallback callback;

    public SearchBar2(View rootView, List<String> searchHistory) {
        context = rootView.getContext();
        this.rootView = rootView;
        bindViews();
        // One listener object serves the button, the editor actions and the key events.
        SearchBarListener searchBarListener = new SearchBarListener();
        actionButton.setOnClickListener(searchBarListener);
        keywordEdit.setOnEditorActionListener(searchBarListener);
        keywordEdit.setOnKeyListener(searchBarListener);

        historyAdapter = new HistoryAdapter(rootView.getContext(), ResourceUtil.getIdentifier(context, "id", "text"),
                searchHistory);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new SearchHistoryClickListener(this));


        // Starts hidden; callers show it with setVisible(true).
        rootView.setVisibility(View.GONE);
        inputMethodManager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void bindViews() {
        keywordEdit = (TextView) ViewFinder.findView(rootView, ResourceUtil.getIdentifier(context, "id", "keyword"));
        actionButton = (Button) ViewFinder.findView(rootView, ResourceUtil.getIdentifier(context, "id", "action"));
        historyList = (ListView) ViewFinder.findView(rootView, ResourceUtil.getIdentifier(context, "id", "histroy"));
    }


    /**
     * 切换直接窗体可见性
     */
    public void setVisible(boolean visible) {
        // Hiding clears focus and dismisses the keyboard using the field's window token; showing
        // requests focus first, since showSoftInput targets the view that is to receive input.
        if (!visible) {
            keywordEdit.clearFocus();
            rootView.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        } else {
            rootView.setVisibility(View.VISIBLE);
            keywordEdit.requestFocus();
            inputMethodManager.showSoftInput(keywordEdit, 0);
        }
    }

    /** 搜索栏是否显示 */
    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /** 开始搜索 */
    private void search(String keyword) {
        // The callback gets the raw keyword, but history stores the trimmed form; with no callback
        // set, the keyword is still saved.
        if (callback != null) {
            callback.onSearch(this, keyword);
        }
        saveHistory(keyword.trim());
    }

    /** 搜索回调 */
    public interface SearchCallback {
        /** 有搜索记录点击或软键盘完成时收到回调 */
        void onSearch(SearchBar2 searchBar, String keyword);

        void onCancel(SearchBar2 searchBar);
    }

    /** 搜索回调 */
    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    private void saveHistory(String keyword) {
        // Remove-then-add keeps each keyword once and moves a repeat to the end, e.g. history [a,
        // b] after searching a becomes [b, a].
        historyAdapter.remove(keyword);
        historyAdapter.add(keyword);

    }

    class HistoryAdapter extends ArrayAdapter<String> {

        public HistoryAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, ResourceUtil.getIdentifier(context, "layout", "cloud_search_history"), textViewResourceId, objects);
        }

        @Override
        public String getItem(int position) {
            // Reverses positions so the last added keyword is shown first: with [a, b, c],
            // position 0 returns c and position 2 returns a.
            return super.getItem(getCount() - 1 - position);
        }

    }

    @NBSInstrumented
    final class SearchBarListener implements View.OnClickListener, TextView.OnEditorActionListener, View.OnKeyListener {

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Empty text is ignored, so no search runs and nothing is saved.
            String keyword = SearchBar2.getKeywordEdit(SearchBar2.this).getText().toString();
            if (!StringUtil.isEmpty(keyword)) {
                SearchBar2.submitSearch(SearchBar2.this, keyword);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // These three IME actions behave like a button click and consume the event; any other
            // action falls through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClick(v);
                return true;
            }
            return false;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The back key is consumed here even when no callback is set, so default back handling
            // does not run for it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (SearchBar2.getCallback(SearchBar2.this) != null) {
                    SearchBar2.getCallback(SearchBar2.this).onCancel(SearchBar2.this);
                }
                return true;
            }
            return false;
        }
    }

    public static ListView getHistoryList(SearchBar2 searchBar) {
        return searchBar.historyList;
    }

    public static TextView getKeywordEdit(SearchBar2 searchBar) {
        return searchBar.keywordEdit;
    }

    public static SearchCallback getCallback(SearchBar2 searchBar) {
        return searchBar.callback;
    }

    public static void submitSearch(SearchBar2 searchBar, String keyword) {
        searchBar.search(keyword);
    }
}
