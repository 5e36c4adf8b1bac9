/*
 * RecyclerView version of the base list fragment. onCreateView inflates the layout from
 * getLayoutId, initViews binds the views, and onActivityCreated sets the empty tip and a back icon
 * that calls onBackPressed. A ChoiceListener set before onActivityCreated hides the title bar, and
 * selection counts and refreshes then go to that listener. Only keyword is kept; there are no
 * search-bar or keyword-change hooks.
 */
package app.datalist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.attachment.media.SelectionCountUpdater;
import app.common.view.ViewFinder;
import app.search.ResultRelayFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.search.widget.SearchBar;

public class RecyclerDataListFragment extends ResultRelayFragment implements ChoiceHost {
    public TitleBarView titleBar;
    public RecyclerView recyclerView;
    public View loadingView;
    public View reloadView;
    public SearchBar searchBar;
    public NoDataTipView noDataTip;
    public FragmentActivity activity;
    public ChoiceListener choiceListener;
    public String keyword;

    @Override
    public void setChoiceListener(ChoiceListener listener) {
        this.choiceListener = listener;
    }

    public void initViews(View view) {
        titleBar = (TitleBarView) ViewFinder.findView(view, R.id.viewTitleBar);
        // The RecyclerView is found under the listView id, so the layout must put a RecyclerView
        // there or the cast throws.
        recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.listView);
        loadingView = ViewFinder.findView(view, R.id.viewLoading);
        reloadView = ViewFinder.findView(view, R.id.viewReload);
        noDataTip = (NoDataTipView) ViewFinder.findView(view, R.id.vg_no_list_tip);
    }

    /**
     * Without a choice listener, the count goes to the title bar icon, which needs initViews to
     * have run.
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
        titleBar.backImageView.setOnClickListener(new BackClickListener(this));

        // Hiding the bar also hides the back icon wired above.
        if (choiceListener != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Caches getActivity() for subclasses to use.
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // With a null parent, the layout params on the XML root are dropped.
        View view = inflater.inflate(layoutId, null);
        initViews(view);
        return view;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onReset() {
    }

    public int getLayoutId() {
        return R.layout.fragment_data_list_recycler_loader;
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
