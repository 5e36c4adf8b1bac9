/*
 * When the task completes, tells the owning fragment's adapter that its data changed, so the
 * attached list redraws.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

public class AttachmentUploadTask extends BaseAsyncTask {
    public final ContactFragment fragment;
    
    public AttachmentUploadTask(ContactFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPostExecute(Object result) {
        fragment.adapter.notifyDataSetChanged();
    }
}
