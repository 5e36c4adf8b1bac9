/*
 * Runs off the UI thread to write each attachment of one email to storage and to report the saved
 * ones to the detail screen. Each stream is saved under the attachment's base name. Names the
 * utility excludes are then dropped, and the rest get their saved path set and a download record
 * stored under the email's message ID. The kept list goes to the activity's handler in one
 * message. Any exception ends the loop and is logged, and then no message is sent.
 */
package app.email.listener;

import android.os.Message;
import android.util.Log;

import app.email.common.AppLogger;
import app.email.common.AttachmentSaver;
import app.common.util.CommonUtils2;
import app.email.core.cover.AppConstants;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载附件任务
 */
public class AttachmentDownloadTask implements Runnable {

    public final EmailDetailActivity activity;
    public final Email email;

    public AttachmentDownloadTask(EmailDetailActivity activity, Email email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        try {
            List<Attachment> savedAttachments = new ArrayList<>();
            ArrayList<Attachment> attachments = email.getAttachmentList();
            for (int i = 0; i < attachments.size(); i++) {
                Attachment attachment = attachments.get(i);
                String fileName = attachment.getFileName();
                InputStream inputStream = attachment.getInputStream();
                //保存附件流,返回文件路径.
                String dir = AttachmentSaver.saveFile(baseName(fileName), inputStream);
                //跳过被排除的文件名.
                if (CommonUtils2.isExcludedFile(fileName)) {
                    // An excluded attachment has already gone through the save call above, but it
                    // is given no path and is neither recorded nor reported.
                    continue;
                }
                attachment.setFilePath(dir);
                savedAttachments.add(attachment);
                // 记录已下载的附件.
                EmailDetailActivity.saveAttachmentRecord(activity, email.getMessageId(), attachment);
            }
            Message msg = new Message();
            msg.what = AppConstants.MSG_ATTACHMENTS_SAVED;
            msg.obj = savedAttachments;
            EmailDetailActivity.getHandler(activity).sendMessage(msg);

        } catch (Exception e) {
            AppLogger.error("EmailDetailActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * 取附件名的最后一段,去掉其中的目录部分.
     */
    private static String baseName(String fileName) {
        // Backslashes become slashes so that both separator styles are stripped; for example
        // "dir\sub\a.pdf" gives "a.pdf". A name that reduces to "." or ".." is replaced by "_" so
        // it cannot name the current or parent directory.
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName.replace('\\', '/')).getName();
        if (name.equals("..") || name.equals(".")) {
            return "_";
        }
        return name;
    }

}
