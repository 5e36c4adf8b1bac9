/*
 * Runs on the ResourceCollector handler after ResourceBatchSaveTask has finished. It passes the
 * shared Result's status to the collect listener, with successMsg when the status is 1 and failMsg
 * otherwise. Nothing is reported when ImageLoader.isInvalid flags the app context or the listener
 * is null.
 */
package app.resource.ui;

import app.common.util.ImageLoader;

// 保存结束后回调结果
public class SaveCompleteTask implements Runnable {
    public final ResourceBatchSaveTask saveTask;

    public SaveCompleteTask(ResourceBatchSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        if (!ImageLoader.isInvalid(saveTask
                .appContext)) {
            if (saveTask
                    .listener != null) {
                saveTask
                        .listener.onResult(saveTask
                                .result.getStatus(),
                        saveTask
                                .result.getStatus() == 1 ? saveTask
                                .successMsg : saveTask
                                .failMsg);
            }
        }
    }
}
