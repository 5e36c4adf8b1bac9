/*
 * Implemented by users of LoadTask, which calls the start and finish methods on the main thread.
 */
package app.common.task;

/**
 * 异步任务的回调: 开始前、进度更新、完成后。
 */
public interface TaskCallback {

    void onPreExecute();

    void onUpdateProgress(Object progress);

    void onPostExecute(Object result);
}
