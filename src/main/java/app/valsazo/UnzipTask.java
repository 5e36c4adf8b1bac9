/*
 * Extracts one zip with FileDownloader on an executor thread and reports through callbacks posted
 * to UnzipManager's handler: start first, then success or error. Each reporting exit removes the
 * task key from the pending set before posting, so the same key can be started again from inside
 * the callback. A zip library failure is reported with account details and the task key, and both
 * the zip and its extension-less path are deleted.
 */
package app.valsazo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.attachment.media.FileDownloader;
import app.common.util.FileUtils2;

import com.elnoren.study.account.AccountManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

public final class UnzipTask implements Runnable {
    public final UnzipManager.UnzipCallback callback;
    public final File zipFile;
    public final String password;
    public final String folderName;
    public final String taskKey;
    public final Context context;

    public UnzipTask(UnzipManager.UnzipCallback callback, File zipFile, String password, String folderName, String taskKey, Context context) {
        this.callback = callback;
        this.zipFile = zipFile;
        this.password = password;
        this.folderName = folderName;
        this.taskKey = taskKey;
        this.context = context;
    }

    @Override
    public void run() {
        // start
        UnzipManager.getMainHandler().post(new StartCallbackRunnable(this));
        // Set before the try, so the catch block can still delete by it.
        String baseName = "";
        try {
            baseName = UnzipManager.getBaseName(zipFile.getPath());
            // With no password nothing is extracted and the task reports an error.
            if (TextUtils.isEmpty(password)) {
                UnzipManager.getPendingTasks().remove(taskKey);
                UnzipManager.getMainHandler().post(new ErrorCallbackRunnable(this));
                return;
            } else {
                File[] files = FileDownloader.extractZip(zipFile, folderName, password);
                // The zip is deleted only when extraction produced at least one file; success is
                // reported even when none were produced.
                if (files != null && files.length > 0) {
                    zipFile.delete();
                }
            }
            UnzipManager.getPendingTasks().remove(taskKey);
            UnzipManager.getMainHandler().post(new SuccessCallbackRunnable(this));
        } catch (ZipException e) {
            String errorMsg =
                    "puid: " + AccountManager.getInstance().getCurrentAccount().getPuid() + "\n"
                            + "name: " + AccountManager.getInstance().getCurrentAccount().getName() + "\n"
                            + "course_chapter: " + taskKey + "\n"
                            + Log.getStackTraceString(e);
            MobclickAgent.reportError(context.getApplicationContext(), errorMsg);
            zipFile.delete();
            // baseName is the zip path without its extension, so "/dl/ch1.zip" gives "/dl/ch1",
            // and the file or folder at that path is removed as well.
            FileUtils2.deleteFile(new File(baseName));
            UnzipManager.getPendingTasks().remove(taskKey);
            UnzipManager.getMainHandler().post(new ErrorCallbackRunnable(this));
        }
    }
}
