/*
 * Starts a fresh ReloadAsyncTask on each pull-to-refresh and runs it on the fragment's executor
 * rather than AsyncTask's default one. A new instance is needed each time because a task can only
 * execute once.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.widget.ChatRecordListView;

/**
 * 在消息记录页面下拉刷新的监听
 *
 */
public class RecordRefreshListener implements ChatRecordListView.OnRefreshListener {
    public final ChatRoomFragment fragment;

    public RecordRefreshListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ReloadAsyncTask reload = new ReloadAsyncTask(this);
        reload.executeOnExecutor(fragment.executor, new Void[0]);
    }
}
