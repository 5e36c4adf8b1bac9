/*
 * An async callback that ignores its result and posts a ConversationChangedEvent on the default
 * EventBus to signal that conversations changed.
 */
package app.chat.group;

import app.chat.event.ConversationChangedEvent;
import app.common.task.BaseAsyncTask;

import org.greenrobot.eventbus.EventBus;

/**
 * @title 通知刷新回调函数
 * @introduce
 */
public class NoticeRefreshCallback extends BaseAsyncTask
{
    private final MessageSpeciesManager owner;

    /**
     * @title 构造器
     */
    public NoticeRefreshCallback(MessageSpeciesManager owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * @title 发送会话变更事件
     * @introduce
     */
    public void onPostExecute(Object obj)
    {
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
