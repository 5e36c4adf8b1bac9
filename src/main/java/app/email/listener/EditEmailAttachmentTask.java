/*
 * Background job that saves an email's regular attachments to storage for the edit screen. The
 * list is handed to the screen's handler as MSG_LOAD_ATTACHMENTS. Inline cid attachments are left
 * out. Each kept Attachment object is changed in place to carry its saved path.
 */
package app.email.listener;

import android.os.Message;
import android.util.Log;

import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;

import java.util.ArrayList;
import java.util.List;

import app.email.common.AppLogger;
import app.email.common.AttachmentSaver;
import app.common.util.CommonUtils2;
import app.email.core.cover.AppConstants;

public class EditEmailAttachmentTask implements Runnable
{
    public final EditEmailActivity activity;
    public final Email email;

    public EditEmailAttachmentTask(EditEmailActivity activity, Email email)
    {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run()
    {
        try
        {
            List<Attachment> tempAttachmentList = new ArrayList<>();
            for (int y = 0; y < email.getAttachmentList().size(); y++)
            {
                Attachment attachment = email.getAttachmentList().get(y);
                // Inline attachments are skipped entirely: they are not saved and not added to the
                // list.
                if (!attachment.isCid())
                {
                    String path = AttachmentSaver.save(attachment.getFileName(), attachment.getInputStream());

                    // An attachment whose save returns an empty path is still added, just without
                    // a new file path set here.
                    if (!CommonUtils2.isEmpty(path))
                    {
                        attachment.setFilePath(path);
                    }
                    tempAttachmentList.add(attachment);
                }
            }
            Message msg = new Message();
            msg.what = AppConstants.MSG_LOAD_ATTACHMENTS;
            msg.obj = tempAttachmentList;
            EditEmailActivity.getHandler(activity).sendMessage(msg);
        }
        catch (Exception e)
        {
            // Any exception, including one from a single save, ends the loop and no message is
            // sent, so the screen receives no attachment list.
            AppLogger.error("EditEmailActivity.class",
                    Log.getStackTraceString(e));
        }
    }
}
