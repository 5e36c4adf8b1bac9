/*
 * Click listener for one review row's delete button. It reads the adapter's listener at click time
 * and passes the row's TopicCheck to onDelete, doing nothing when no listener is set.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.topic.TopicCheck;

/**
 * Forwards a click on the delete button of one topic row to the adapter's listener.
 */
public class CancelClickListener2 implements View.OnClickListener {
    public final TopicCheckAdapter adapter;
    public final TopicCheck check;

    public CancelClickListener2(TopicCheckAdapter adapter, TopicCheck check) {
        this.adapter = adapter;
        this.check = check;
    }

    @Override
    public void onClick(View view) {
        if (TopicCheckAdapter.getListener(adapter) != null) {
            TopicCheckAdapter.getListener(adapter).onDelete(check);
        }
    }
}
