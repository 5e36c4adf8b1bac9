package com.fanzhou.refresh;

/**
 * PullToRefreshBase.
 */
public class PullToRefreshBase<T> {

    public interface OnRefreshListener {
    }

    public enum Mode {
    }

    public interface OnPullListener {
    }
}
