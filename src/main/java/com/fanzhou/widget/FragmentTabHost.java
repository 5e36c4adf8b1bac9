package com.fanzhou.widget;

/**
 * FragmentTabHost.
 */
public class FragmentTabHost {

    public interface TabVisibilityListener {
    }

    public interface FragmentContainer {
    }

    public interface OnTabChangeListener {
    }

    public interface Branch {
    }

    public interface TabPageListener {
    }

    public interface OnTabVisibilityListener {
    }

    public interface OnTabSelectionListener {
    }

    public interface TabSelectListener {
    }

    public static class SavedState {
    }

    public interface RefreshableTab {
    }

    public interface TabFragment {
    }
}
