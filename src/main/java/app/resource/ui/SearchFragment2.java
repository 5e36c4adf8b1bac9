/*
 * Hosts a search box above a container (R.id.fragment_search) that shows either a
 * history/suggestion fragment or a course result fragment, replacing one with the other as needed.
 * A submitted keyword or tapped suggestion goes through onSuggestionClick, which records it with
 * saveHistory and writes it into the box. search(key) lazily creates the result fragment and
 * filters it; an empty key also swaps the suggestions back in. History lives both in historyList
 * and in ReadRecordDao, tagged with searchType, and initSearchFragment must run before saveHistory
 * because it creates the list, the DAO handle and the suggestion fragment.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.search.BaseFragment;
import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;
import app.main.module.history.suggest.SearchSuggestFragment;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索模块入口
 *
 */
@NBSInstrumented
public class SearchFragment2 extends BaseFragment
        implements View.OnClickListener, TextView.OnEditorActionListener, SearchSuggestFragment.OnSuggestionListener,
        CourseSearchFragment.KeywordCallback {

    /**
     * Shown or hidden from the showSearchView argument in onCreateView.
     */
    public View headerView;
    public View titleBar;
    public TextView tvTitle;
    public Button btnBack;
    public Button btnLeft;
    public ImageView ivClear;
    public EditText etSearch;

    /**
     * In-memory mirror of stored history for searchType; new records go to index 0, so the newest
     * entry leads.
     */
    public List<ReadRecord> historyList;
    /**
     * Used to query stored history, to tag new records, and passed to the suggestion fragment
     * under "searchType".
     */
    public int searchType = 28;
    public ReadRecordDao historyManager;

    public SearchSuggestFragment suggestFragment;
    public CourseSearchFragment courseSearchFragment;

    /**
     * Static accessor that lets callers outside the fragment reach the clear icon.
     */
    public static ImageView getClearView(SearchFragment2 fragment) {
        return fragment.ivClear;
    }

    /**
     * Requires the fragment to be attached, since it reads the system service through
     * getActivity().
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * The title bar starts hidden here; onCreateView may show it again. Both buttons and the clear
     * icon route their clicks to onClick.
     */
    private void initViews(View view) {
        headerView = view.findViewById(R.id.headerView);
        titleBar = view.findViewById(R.id.titleBar);
        titleBar.setVisibility(View.GONE);
        tvTitle = titleBar.findViewById(R.id.tvTitle);
        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnLeft = (Button) view.findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        etSearch = (EditText) view.findViewById(R.id.edit_keyword);
        etSearch.setHint(R.string.knowledge_search);
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(new SearchTextWatcher(this));
    }

    public static SearchFragment2 newInstance(Bundle bundle) {
        SearchFragment2 fragment = new SearchFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the first call builds the suggestion fragment and loads history; later calls just put
     * it back into the container. When this fragment has arguments, that same bundle receives
     * "searchType" before being handed to the suggestion fragment.
     */
    private void initSearchFragment() {
        if (suggestFragment == null) {
            historyList = new ArrayList<ReadRecord>();
            historyManager = ReadRecordDao.getInstance(getActivity());
            List<ReadRecord> records = historyManager.queryByType(searchType);
            if (records != null) {
                historyList.addAll(records);
            }
            suggestFragment = new SearchSuggestFragment();
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putInt("searchType", searchType);
            suggestFragment.setArguments(args);
            suggestFragment.setOnSuggestionListener(this);
        }
        // replace removes whatever occupies the container, such as course results;
        // commitAllowingStateLoss lets the swap go through even after state is saved.
        if (!suggestFragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_search, suggestFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean canGoBack() {
        return courseSearchFragment != null && courseSearchFragment.canGoBack();
    }

    /**
     * An existing match gets its count raised by one and its time refreshed, then is updated in
     * storage; e.g. a record with count 3 becomes 4. Otherwise a new record with count 1 is put at
     * the front and inserted. Either way the suggestion list is refreshed afterwards.
     */
    public void saveHistory(String key) {
        int index = indexOfHistory(key, historyList);
        // indexOfHistory yields -1 or a valid position, so the bounds check only separates update
        // from insert.
        if (index > -1 && index < historyList.size()) {
            ReadRecord oldRecord = historyList.get(index);
            if (oldRecord != null) {
                oldRecord.setCount(oldRecord.getCount() + 1);
                oldRecord.setTime(System.currentTimeMillis());
                historyManager.update(oldRecord);
            }
        } else {
            ReadRecord record = new ReadRecord();
            record.setCount(1);
            record.setTime(System.currentTimeMillis());
            record.setSearchContent(key);
            record.setType(searchType);
            historyList.add(0, record);
            historyManager.insert(record);
        }
        suggestFragment.refresh();
    }

    /**
     * Returns true to consume the back press while the result fragment can go back; otherwise
     * hides the keyboard and returns false so the host handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (courseSearchFragment != null && courseSearchFragment.canGoBack()) {
            return true;
        } else {
            hideKeyboard(etSearch);
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the handler body for the instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(view,this);
        int id = view.getId();
        // The back and left buttons behave the same: hide the keyboard, then ask the activity to
        // go back.
        if (id == R.id.btnBack) {
            hideKeyboard(etSearch);
            getActivity().onBackPressed();
        } else if (id == R.id.btnLeft) {
            hideKeyboard(etSearch);
            getActivity().onBackPressed();
        } else if (id == R.id.iv_clear) {
            etSearch.setText("");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, null);
        Bundle arg = getArguments();
        initViews(view);
        // The suggestion fragment and history exist before the initial keyword is written into the
        // box below.
        initSearchFragment();
        if (arg != null) {
            String keyword = (String) arg.get("key");
            int showToolBar = arg.getInt("showToolBar", 0);
            int showSearchView = arg.getInt("showSearchView", 0);
            // Only the value 1 shows the title bar with a fixed title; any other value or a
            // missing key hides it.
            if (showToolBar == 1) {
                titleBar.setVisibility(View.VISIBLE);
                tvTitle.setText("我的课程");
            } else {
                titleBar.setVisibility(View.GONE);
            }
            // A value of 1 hides the header; anything else shows it.
            if (showSearchView == 1) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
            etSearch.setText(keyword);
            // Places the cursor after the preset keyword.
            etSearch.setSelection(etSearch.length());
        }
        return view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A submission is any of the search, done or next IME actions, or an Enter key release;
        // event is null for IME actions, hence the null check. The method returns true in every
        // case, so the editor never falls back to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            hideKeyboard(etSearch);
            String key = etSearch.getText().toString();
            // Blank input is ignored; a typed keyword goes down the same path as a tapped
            // suggestion.
            if (!StringUtils3.isEmpty(key)) {
                onSuggestionClick(key);
            }
        }
        return true;
    }

    /**
     * The result fragment is created once from this fragment's arguments and reports result clicks
     * back here through setCallback. An empty key still filters, then initSearchFragment puts the
     * suggestion fragment back in the container.
     */
    public void search(String key) {
        if (courseSearchFragment == null) {
            courseSearchFragment = CourseSearchFragment.createWithArguments(getArguments());
            courseSearchFragment.setCallback(this);
        }
        if (!courseSearchFragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_search, courseSearchFragment)
                    .commitAllowingStateLoss();
        }
        if (StringUtils3.isEmpty(key)) {
            courseSearchFragment.setKeyword(key);
            courseSearchFragment.filterResources();
            initSearchFragment();
        } else {
            courseSearchFragment.setKeyword(key);
            courseSearchFragment.filterResources();
        }
    }

    @Override
    public void onSuggestionClick(String key) {
        // key must be non-null, since its length is read below; history is saved before the text
        // changes.
        saveHistory(key);
        etSearch.setText(key);
        etSearch.setSelection(key.length());
        hideKeyboard(etSearch);
    }

    /**
     * A clicked result from the course fragment counts as a search and is recorded in history.
     */
    @Override
    public void onSearchResultClicked(String key) {
        saveHistory(key);
    }

    /**
     * Linear scan for the first record whose content equals key exactly, case-sensitively; returns
     * -1 for an empty list or no match.
     */
    public static int indexOfHistory(String key, List<ReadRecord> historyList) {
        int index = 0;
        for (ReadRecord record : historyList) {
            if (record.getSearchContent().equals(key)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
