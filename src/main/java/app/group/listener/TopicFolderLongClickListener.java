/*
 * Long-press handler for one TopicFolder row that passes the pressed view and the folder to the
 * adapter listener's onFolderLongClick.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.branch.TopicRootAdapter;

/**
 * 文件夹长按监听器
 *
 * 这个类处理话题列表中文件夹项目的长按事件
 * 机制：通过回调接口通知外部处理长按事件
 */
public class TopicFolderLongClickListener implements View.OnLongClickListener {

    public final TopicRootAdapter adapter;      // 适配器引用
    public final TopicFolder folder;            // 文件夹对象

    public TopicFolderLongClickListener(TopicRootAdapter adapter, TopicFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    /**
     * 长按处理方法
     * 获取事件监听器并触发文件夹长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        // The listener's boolean is returned unchanged; true tells Android the long press was
        // consumed, so no click follows.
        return TopicRootAdapter.getListener(adapter).onFolderLongClick(v, folder);
    }
}
