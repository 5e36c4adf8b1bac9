package com.elnoren.mobile.group.ui;

/**
 * ViewTopicListFooter.
 */
public class ViewTopicListFooter {

    public interface OnFooterListener {
    }

    public static class TopicListFooterListener {
    }

    public interface OnLoadMoreListener {
    }

    public interface LoadMoreListener {
    }

    public interface FooterListener {
    }

    public interface OnLoadListener {
    }

    public interface OnFooterReloadListener {
    }
}
