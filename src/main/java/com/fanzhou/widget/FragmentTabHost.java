/*
 * Extends the support fragment tab host in three ways. It keeps every added TabSpec so setupTabs
 * can add them again. It routes each tab change through onTabSwitched, which tells the old tab's
 * fragment it was hidden, then the caller's listener, then the new tab's fragment it was shown. It
 * also saves the current tab's tag across a restart. A fragment gets those callbacks just by
 * implementing any of the nested interfaces; implementing several means each of their methods is
 * called.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.widget.SavedStateCreator;

/**
 * The main screen's tab host: a fragment tab host that remembers its tabs (so they can be set up again after
 * clearAllTabs), finds a tab's fragment by its tag and tells the tab fragments when they are shown and hidden.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    /** A tab fragment that the host activates when its tab is chosen. */
    public interface TabFragment {
        void onTabActivated();
    }

    /** A tab whose content can be refreshed in place. */
    public interface RefreshableTab {
        void refreshTab();
    }

    /**
     * These show and hide interfaces differ only in their names; shown and hidden call whichever
     * ones a tab fragment implements.
     */
    public interface TabVisibilityListener {
        void onTabShown();

        void onTabHidden();
    }

    public interface OnTabVisibilityListener {
        void onTabVisible();

        void onTabInvisible();
    }

    public interface TabPageListener {
        void onPageShown();

        void onPageHidden();
    }

    public interface OnTabChangeListener {
        void onTabChanged();

        void onTabUnselected();
    }

    public interface OnTabSelectionListener {
        void onTabSelected();

        void onTabUnselected();
    }

    public interface TabSelectListener {
        void onTabSelected();

        void onTabUnselected();
    }

    public interface FragmentContainer {
        void onTabShown();

        void refresh();
    }

    /**
     * Asked only when the tab already current is switched to again.
     */
    public interface Branch {
        void onTabReselected();
    }

    /** The tab that was current, kept over a restart of the screen. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public String curTab;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: first the base state, then the tag.
         */
        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            curTab = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(curTab);
        }
    }

    /**
     * Every spec passed to addTab, in order; setupTabs adds them again from here, and nothing
     * removes them.
     */
    private final List<TabSpec> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private android.widget.TabHost.OnTabChangeListener changeListener;
    /**
     * Tag of the tab last switched to, null until the first switch; onTabSwitched uses it to find
     * the fragment to hide.
     */
    private String lastTag;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        // Until setup has stored the manager, getFragment returns null for every tag.
        fragmentManager = manager;
        // The base host's change listener is taken here, so every tab change reaches
        // onTabSwitched.
        super.setOnTabChangedListener(this::onTabSwitched);
    }

    @Override
    public void setOnTabChangedListener(android.widget.TabHost.OnTabChangeListener listener) {
        // The listener is not passed to the base host, so a caller cannot replace onTabSwitched;
        // it is called from there instead.
        changeListener = listener;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabs.add(tabSpec);
        super.addTab(tabSpec, fragmentClass, args);
    }

    /** Adds the tabs added before again, after clearAllTabs. */
    public void setupTabs() {
        // Returns at once while the widget still has tabs, so a second call without clearAllTabs
        // does not add the tabs twice.
        if (getTabWidget() != null && getTabWidget().getTabCount() > 0) {
            return;
        }
        // The support host keeps its tab list over clearAllTabs: the TabHost's tab alone is added again, so the
        // current tab's fragment stays attached
        for (TabSpec tab : tabs) {
            super.addTab(tab);
        }
    }

    /** The fragment of the tab with this tag, once the tab has been shown. */
    public Fragment getFragment(String tag) {
        return fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
    }

    private void onTabSwitched(String tabId) {
        // Three cases: the first switch (lastTag null) hides nothing; a different tag hides the
        // old tab's fragment; the same tag again lets a Branch fragment react to being reselected.
        if (lastTag != null && !lastTag.equals(tabId)) {
            hidden(getFragment(lastTag));
        } else if (tabId.equals(lastTag) && getFragment(tabId) instanceof Branch) {
            ((Branch) getFragment(tabId)).onTabReselected();
        }
        lastTag = tabId;
        // The caller's listener hears of the change after the old fragment was hidden and before
        // the new one is told it is shown.
        if (changeListener != null) {
            changeListener.onTabChanged(tabId);
        }
        // Posted rather than called at once, so it runs after work already queued on the UI
        // thread, such as a fragment transaction committed by the switch; tabId is captured, so a
        // later switch does not change which fragment is told.
        post(() -> shown(getFragment(tabId)));
    }

    /**
     * A null fragment, or one implementing none of the interfaces, gets no call; a fragment that
     * is both a TabVisibilityListener and a TabPageListener gets onTabShown and then onPageShown.
     */
    private static void shown(Fragment fragment) {
        if (fragment instanceof TabVisibilityListener) {
            ((TabVisibilityListener) fragment).onTabShown();
        }
        if (fragment instanceof FragmentContainer) {
            ((FragmentContainer) fragment).onTabShown();
        }
        if (fragment instanceof OnTabVisibilityListener) {
            ((OnTabVisibilityListener) fragment).onTabVisible();
        }
        if (fragment instanceof TabPageListener) {
            ((TabPageListener) fragment).onPageShown();
        }
        if (fragment instanceof OnTabChangeListener) {
            ((OnTabChangeListener) fragment).onTabChanged();
        }
        if (fragment instanceof OnTabSelectionListener) {
            ((OnTabSelectionListener) fragment).onTabSelected();
        }
        if (fragment instanceof TabSelectListener) {
            ((TabSelectListener) fragment).onTabSelected();
        }
    }

    /**
     * Calls the hide-side methods of the interfaces the fragment implements, in the same order as
     * shown.
     */
    private static void hidden(Fragment fragment) {
        if (fragment instanceof TabVisibilityListener) {
            ((TabVisibilityListener) fragment).onTabHidden();
        }
        if (fragment instanceof OnTabVisibilityListener) {
            ((OnTabVisibilityListener) fragment).onTabInvisible();
        }
        if (fragment instanceof TabPageListener) {
            ((TabPageListener) fragment).onPageHidden();
        }
        if (fragment instanceof OnTabChangeListener) {
            ((OnTabChangeListener) fragment).onTabUnselected();
        }
        if (fragment instanceof OnTabSelectionListener) {
            ((OnTabSelectionListener) fragment).onTabUnselected();
        }
        if (fragment instanceof TabSelectListener) {
            ((TabSelectListener) fragment).onTabUnselected();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.curTab = getCurrentTabTag();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State saved by another class goes to the base host unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // The tab is selected after the base restore, so the saved tag wins; a change this causes
        // goes through onTabSwitched like any other.
        setCurrentTabByTag(saved.curTab);
    }
}
