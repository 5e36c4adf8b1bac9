/*
 * Click handler for a topic row's release button. It passes the bound topic to the adapter
 * listener's onRelease, reading the listener at click time and doing nothing if none is set.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.topic.TopicCheck;

public class ReleaseClickListener implements View.OnClickListener {

    public final TopicCheckAdapter adapter;
    public final TopicCheck check;

    public ReleaseClickListener(TopicCheckAdapter adapter, TopicCheck check) {
        this.adapter = adapter;
        this.check = check;
    }

    @Override
    public void onClick(View view) {
        if (TopicCheckAdapter.getListener(adapter) != null) {
            TopicCheckAdapter.getListener(adapter).onRelease(check);
        }
    }
}
