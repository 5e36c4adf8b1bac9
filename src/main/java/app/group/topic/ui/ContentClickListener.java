/*
 * Click handler for a topic row's content area that passes the bound topic to the adapter
 * listener's onContentClick. The listener is read at click time, and the click does nothing if
 * none is set.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.topic.TopicCheck;

public class ContentClickListener implements View.OnClickListener {

    public final TopicCheckAdapter adapter;
    public final TopicCheck check;

    public ContentClickListener(TopicCheckAdapter adapter, TopicCheck check) {
        this.adapter = adapter;
        this.check = check;
    }

    @Override
    public void onClick(View view) {
        if (TopicCheckAdapter.getListener(adapter) != null) {
            TopicCheckAdapter.getListener(adapter).onContentClick(check);
        }
    }
}
