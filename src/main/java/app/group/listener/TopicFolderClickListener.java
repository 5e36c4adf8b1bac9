/*
 * Click handler bound to one TopicFolder row that forwards the click to the TopicRootAdapter's
 * listener as onFolderUpdateClick.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 文件夹点击监听器
 *
 * 这个类是TopicRootAdapter中文件夹项目的点击监听器
 * 功能：处理文件夹点击事件，通知适配器的监听器
 * 机制：通过回调接口通知外部处理
 */
@NBSInstrumented
public class TopicFolderClickListener implements View.OnClickListener {

    public final TopicRootAdapter adapter;
    public final TopicFolder folder;

    public TopicFolderClickListener(TopicRootAdapter adapter, TopicFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    /**
     * 点击处理方法
     * 获取事件监听器并触发文件夹点击事件
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's listener is fetched at click time, so replacing it on the adapter changes
        // where later clicks go; the folder is the one captured when the row was bound.
        TopicRootAdapter.getListener(adapter).onFolderUpdateClick(folder);
        NBSActionInstrumentation.onClickEventExit();
    }
}
