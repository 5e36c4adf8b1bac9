/*
 * Base fragment for a swipeable ListView. onCreateView inflates the layout from getLayoutId, and
 * initViews binds the title bar, list, loading, reload and empty-tip views; onActivityCreated then
 * configures them. It works alone or inside a choice host. When setChoiceListener has supplied a
 * listener before onActivityCreated, the title bar is hidden, and selection counts and refreshes
 * go to that listener. Keyword changes from the host travel updateKeyword → onSearchKeywordChanged
 * → setKeyword, so subclasses can hook the search step.
 */
package app.datalist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.attachment.media.SelectionCountUpdater;
import app.common.view.ViewFinder;
import app.search.ResultRelayFragment;

import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.search.widget.SearchBar;
import com.fanzhou.R;
import com.fanzhou.widget.SearchListView;
import com.fanzhou.widget.SwipeListView;

public class DataListFragment2 extends ResultRelayFragment implements ChoiceHost {
    public TitleBarView titleBar;
    public SwipeListView listView;
    public View loadingView;
    public View reloadView;
    public SearchBar searchBar;
    public NoDataTipView noDataTip;
    public FragmentActivity activity;
    public ChoiceListener choiceListener;
    /**
     * setKeyword writes both fields, so after each call they hold the same value.
     */
    @Deprecated
    public String initialKeyword;
    public String keyword;

    @Override
    public void setChoiceListener(ChoiceListener listener) {
        this.choiceListener = listener;
    }

    /**
     * Runs from onCreateView, so these fields stay null until the view exists. A layout from an
     * overridden getLayoutId must contain these ids with matching types, or the casts throw.
     */
    public void initViews(View view) {
        titleBar = (TitleBarView) ViewFinder.findView(view, R.id.viewTitleBar);
        listView = (SwipeListView) ViewFinder.findView(view, R.id.listView);
        loadingView = ViewFinder.findView(view, R.id.viewLoading);
        reloadView = ViewFinder.findView(view, R.id.viewReload);
        noDataTip = (NoDataTipView) ViewFinder.findView(view, R.id.vg_no_list_tip);
    }

    /**
     * With no choice listener, the count is drawn on the title bar's right icon. That path needs
     * titleBar, so it only works after initViews.
     */
    public void dispatchSelect(int count) {
        if (choiceListener != null) {
            choiceListener.updateSelectedCount(count);
        } else {
            SelectionCountUpdater.updateCount(getActivity(), titleBar.rightIcon, count);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        noDataTip.init();
        noDataTip.setTipText(getString(R.string.has_no_data));

        titleBar.backImageView.setVisibility(View.VISIBLE);
        titleBar.backImageView.setOnClickListener(new HostBackListener(this));

        listView.initSwipe();

        // Checked after the back icon is wired. In a choice host the whole bar, back icon
        // included, is hidden, so the listener must be set before this callback to take effect.
        if (choiceListener != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores getActivity() rather than the parameter; addSearchBar uses this field as its
        // inflation context.
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Inflated with a null parent, so layout params on the XML root are not resolved against
        // the container.
        View view = inflater.inflate(layoutId, null);
        initViews(view);
        return view;
    }

    @Override
    public void setKeyword(String keyword) {
        initialKeyword = keyword;
        this.keyword = keyword;
    }

    @Override
    public void onReset() {
    }

    /**
     * The hosting screen's keyword changed: it becomes the list's keyword. Lists that search
     * override onSearchKeywordChanged and start their search there.
     */
    @Override
    public void updateKeyword(String keyword) {
        onSearchKeywordChanged(keyword);
    }

    /**
     * The default only records the keyword. An override that skips super leaves keyword and
     * initialKeyword unchanged.
     */
    public void onSearchKeywordChanged(String keyword) {
        setKeyword(keyword);
    }

    /**
     * With fit true and a SearchListView, the bar is handed to that list; otherwise it is added as
     * a list header. Needs activity from onAttach and listView from initViews.
     */
    public void addSearchBar(boolean fit) {
        searchBar = (SearchBar) LayoutInflater.from(activity).inflate(R.layout.search_bar_normal, null);
        if (fit && listView instanceof SearchListView) {
            ((SearchListView)listView).setSearchBar(searchBar);
        } else {
            listView.addHeaderView(searchBar);
        }
    }

    public void initSearchBar() {
        addSearchBar(false);
    }

    public int getLayoutId() {
        return R.layout.fragment_data_list_loader;
    }

    /**
     * Without a choice listener this call does nothing.
     */
    public void refreshData() {
        if (choiceListener != null) {
            choiceListener.onRefresh();
        }
    }
}
