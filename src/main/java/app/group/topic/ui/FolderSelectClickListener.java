package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The folder select click listener to change current selection.
 */

@NBSInstrumented
public class FolderSelectClickListener implements View.OnClickListener {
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
    public FolderSelectClickListener(TopicFolderAdapter adapter, TopicFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Assumes a listener is set: the adapter only attaches this click listener while its
        // listener is non-null.
        TopicFolderAdapter.getListener(adapter).onFolderSelect(folder);
        NBSActionInstrumentation.onClickEventExit();
    }
}
