/*
 * Wraps a TaskCallback so an async task's start and result reach it. onPreExecute is passed on
 * whenever a listener is set. onPostExecute passes the result on only while the stored context is
 * still valid.
 */
package app.note.listener;

import android.content.Context;

import app.common.util.ImageLoader;
import app.common.task.TaskCallback;

import app.common.task.BaseAsyncTask;

/**
 * 动作: onPostExecute(Object){} 执行异步命令获取结果时调用
 * 行为: 上下文仍有效时将结果转交给 listener
 * 关联:listener(TaskCallback)=结果回调处理器
 *      host(SelectGroupNotePopup)=所属转发笔记控制器
 *      context=当前上下文
 * */
public class NoteBodyDelegatingAsyncCallback extends BaseAsyncTask {
    public final TaskCallback listener;
    public final SelectGroupNotePopup host;
    public final Context context;

    public NoteBodyDelegatingAsyncCallback(SelectGroupNotePopup host, TaskCallback listener, Context context) {
        this.host = host;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPostExecute(Object result) {
        // If the context is invalid, the result is discarded so the listener is never run against
        // it.
        if (listener != null && !ImageLoader.isContextInvalid(context)) {
            listener.onPostExecute(result);
        }
    }

    @Override
    public void onPreExecute() {
        if (this.listener != null) {
            this.listener.onPreExecute();
        }
    }
}
