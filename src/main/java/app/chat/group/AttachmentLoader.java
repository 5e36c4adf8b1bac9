/*
 * Starts attachment loading tasks for a conversation, either the full set through
 * AttachmentLoadTask or a single page through AttachmentListLoadTask.
 */
package app.chat.group;

import android.content.Context;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.datalist.ContextHolder;

public class AttachmentLoader extends ContextHolder {

    public AttachmentLoader(Context context) {
        super(context);
    }

    public void loadAttachments(String conversationId, TaskCallback callback) {
        // An empty conversation id starts no task, so the callback is never invoked at all.
        if (StringUtils3.isEmpty(conversationId)) {
            return;
        }
        AttachmentLoadTask task = new AttachmentLoadTask(this, callback);
        task.execute(conversationId);
    }

    public void loadAttachmentsPage(String conversationId, int page, TaskCallback callback) {
        if (StringUtils3.isEmpty(conversationId)) {
            return;
        }
        // The conversation id is passed in the task's url slot and becomes part of the request
        // address there.
        AttachmentListLoadTask task = new AttachmentListLoadTask(this, callback, conversationId, page);
        task.execute();
    }
}
