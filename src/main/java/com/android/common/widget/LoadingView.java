package com.android.common.widget;

/**
 * LoadingView.
 */
public class LoadingView {

    public interface OnRetryListener {
    }
}
