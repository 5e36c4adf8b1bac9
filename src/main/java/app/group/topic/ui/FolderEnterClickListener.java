package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The folder enter click listener to enter a topic folder.
 */
@NBSInstrumented
public class FolderEnterClickListener implements View.OnClickListener {
    // The topic folder adapter
    private final TopicFolderAdapter adapter;
    // The topic folder
    private final TopicFolder folder;

    /**
     * Constructs an instance of the listener.
     *
     * @param adapter the topic folder adapter
     * @param folder  the topic folder
     */
    public FolderEnterClickListener(TopicFolderAdapter adapter, TopicFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Like select, this relies on the adapter's listener, which was non-null when the click
        // listener was bound.
        TopicFolderAdapter.getListener(adapter).onFolderEnter(folder);
        NBSActionInstrumentation.onClickEventExit();
    }
}
