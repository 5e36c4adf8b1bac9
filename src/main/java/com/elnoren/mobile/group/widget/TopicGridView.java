package com.elnoren.mobile.group.widget;

/**
 * TopicGridView.
 */
public class TopicGridView {

    public static class OnTopLongClickListener {
    }

    public interface OnItemLongClickListener {
    }

    public interface OnItemClickListener {
    }

    public interface GridAdapter {
    }
}
