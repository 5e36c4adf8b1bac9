/*
 * Shows saved search keywords as clickable tags and reports a tapped keyword to the host activity.
 * onAttach keeps the host as a SearchListener when it implements one. onCreateView inflates the
 * tag container and the delete icon, and onActivityCreated then loads up to 10 keywords from
 * SearchHistory as tags. The delete icon clears the tags, the shown list and the stored history
 * together.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.cover.base.BaseFragment2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.widget.WordWrapView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import group.topic.cache.SearchHistory;
import group.topic.cache.SearchKeyword;

@NBSInstrumented
public class SearchGroupFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * The host activity implements this to receive the keyword the user picked.
     */
    public interface SearchListener {
        void onKeyword(String keyword);
    }

    public WordWrapView wordWrapView;
    public ImageView deleteView;

    /**
     * recentList holds everything SearchHistory returned, and historyList holds the shown subset
     * of at most 10.
     */
    public List<SearchKeyword> recentList;
    public List<SearchKeyword> historyList;

    public SearchListener listener;
    public SearchHistory searchHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement SearchListener, listener stays null and keyword taps are
        // dropped in onKeywordSelected.
        if (activity instanceof SearchListener) {
            listener = (SearchListener) activity;
        }
    }

    /**
     * Runs from onActivityCreated, after onCreateView has set wordWrapView, which this method
     * fills. Both lists are newly created on each call.
     */
    private void loadHistory() {
        historyList = new ArrayList<>();
        recentList = new ArrayList<>();
        searchHelper = SearchHistory.getInstance(getActivity());
        appendRecent(historyList);
        for (int i = 0; i < historyList.size(); i++) {
            wordWrapView.addView(createTagView(historyList.get(i).getKeyword()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_group, null);
        wordWrapView = (WordWrapView) view.findViewById(R.id.view_wordwrap);
        deleteView = (ImageView) view.findViewById(R.id.iv_delete);
        deleteView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadHistory();
    }

    private void appendRecent(List<SearchKeyword> data) {
        // recentList is replaced with whatever the helper returns, and a null result leaves data
        // empty. subList(0, 10) takes entries 0 to 9, so 15 saved keywords show the first 10.
        recentList = searchHelper.getKeywords();
        if (recentList != null) {
            // show at most 10 saved keywords
            if (recentList.size() > 10) {
                data.addAll(recentList.subList(0, 10));
            } else {
                data.addAll(recentList);
            }
        }
    }

    /**
     * Returns the position of the first entry whose keyword equals the given text, or -1 when none
     * does. The match uses equals, so it is case-sensitive; for example "a" in [b, a, a] gives 1.
     */
    public static int indexOfKeyword(String keyword, List<SearchKeyword> list) {
        int index = 0;
        for (SearchKeyword key : list) {
            if (key.getKeyword().equals(keyword)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private View createTagView(String data) {
        TextView textView = new TextView(getActivity());
        // Each tag is as wide as its text and 34 dp tall, with gray, centered, 16sp text on
        // mark_bg. Its click goes to a TextViewClickListener bound to this fragment.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2px(getActivity(), 34.0f));
        textView.setLayoutParams(params);
        textView.setTextColor(getResources().getColor(R.color.normal_gray));
        textView.setTextSize(16f);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.mark_bg);
        textView.setText(data);
        textView.setOnClickListener(new TextViewClickListener(this));
        return textView;
    }

    /**
     * Closes the soft keyboard for the window that v is attached to.
     */
    private void hideKeyboard(View v) {
        InputMethodManager aManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        aManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * This is where tag clicks end up. It forwards the keyword to the host and does nothing when
     * there is no listener.
     */
    public void onKeywordSelected(String tag) {
        if (listener != null) {
            listener.onKeyword(tag);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clearing the tag views, the in-memory list and the stored history together keeps the
        // screen and storage in step.
        if(v.getId() == R.id.iv_delete) {
            wordWrapView.removeAllViews();
            historyList.clear();
            searchHelper.clear();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
