/*
 * AsyncTask that uploads a web page through AttachmentBuilder. On success it wraps the result as
 * an attachment, appends it to the caller's list and sends the forward items with the stored
 * group, type and count; on failure it reports the server error.
 */
package app.chat.group;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.fanzhou.to.TData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;

public class WebPageUploadTask extends AsyncTask<Void, Void, TData<AttWebPage>> {
    public final AttachmentBuilder owner;
    public final Context context;
    public final String url;
    public final MultipartEntity entity;
    public final AttachmentBuilder.UploadCallback callback;
    public final String name;
    public final ArrayList list;
    public final List group;
    public final int type;
    public final int count;

    public WebPageUploadTask(AttachmentBuilder owner, Context context, String url, MultipartEntity entity,
                      AttachmentBuilder.UploadCallback callback, String name, ArrayList list, List group, int type, int count) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.entity = entity;
        this.callback = callback;
        this.name = name;
        this.list = list;
        this.group = group;
        this.type = type;
        this.count = count;
    }

    @Override
    public TData<AttWebPage> doInBackground(Void... params) {
        // The multipart body is uploaded on the worker thread; the result is handled on the main
        // thread in onPostExecute.
        return owner.uploadWebPage(context, url, entity);
    }

    @Override
    public void onPostExecute(TData<AttWebPage> data) {
        // Any result other than 1 counts as failure and passes the error message to the callback;
        // nothing is added or sent.
        if (data.getResult() != 1) {
            if (callback != null) {
                callback.onError(data.getErrorMsg());
                return;
            }
            return;
        }
        AttWebPage webPage = data.getData();
        Attachment attachment = AttachmentBuilder.buildAttachment(owner, webPage, name);
        // The caller's list is mutated in place, so the same list object that the callback
        // receives now includes the new attachment.
        list.add(attachment);
        // Forwarding happens before onSuccess, so the callback runs after the send has been
        // started.
        AttachmentBuilder.sendForwardItems(owner, context, list, group, type, count);
        if (callback != null) {
            callback.onSuccess(list);
        }
    }
}
