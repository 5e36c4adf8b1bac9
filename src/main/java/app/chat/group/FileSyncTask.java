/*
 * Pushes pending attachment changes to the server, one request per conversation. In the background
 * it loads every stored file record and groups the records by conversation. For each group it
 * builds an attach_info JSON map, stores the request URL and parameters on the group, and
 * publishes the group so requestSync runs on the main thread. After publishing, it sets every file
 * of the group to status 2 in the store.
 */
package app.chat.group;

import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.chat.db.MessageFileStore;

import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.google.gson.Gson;
import ui.popup.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@NBSInstrumented
public class FileSyncTask extends AsyncTask<Void, MessageAttachmentManager.ConversationGroup, List<MessageFileInfo>> {
    public final MessageAttachmentManager loader;

    public FileSyncTask(MessageAttachmentManager fileMessageLoader) {
        this.loader = fileMessageLoader;
    }

    @Override
    public List<MessageFileInfo> doInBackground(Void... params) {
        // A null or empty store skips syncing and is returned as loaded.
        List<MessageFileInfo> files = MessageFileStore.getInstance(MessageAttachmentManager.loadContext(this.loader)).loadAll();
        if (files != null && !files.isEmpty()) {
            for (MessageAttachmentManager.ConversationGroup group : MessageAttachmentManager.groupByConversation(this.loader, files)) {
                syncAttachment(group);
            }
        }
        return files;
    }

    @Override
    public void onProgressUpdate(MessageAttachmentManager.ConversationGroup... values) {
        // Each publishProgress carries exactly one group, so only values[0] is read.
        MessageAttachmentManager.requestSync(this.loader, values[0]);
    }

    public void syncAttachment(MessageAttachmentManager.ConversationGroup group) {
        Map<String, Object> map = new HashMap();
        List<MessageFileInfo> newFiles = new ArrayList(MessageAttachmentManager.ConversationGroup.getFiles(group));
        List<Map<String, String>> delList = new ArrayList();
        Map<String, String> delItem;
        // Walking backwards keeps the indexes of unvisited files stable while status 3 files are
        // removed from the copy.
        for (int i = newFiles.size() - 1; i >= 0; i--) {
            MessageFileInfo finfo = newFiles.get(i);
            if (finfo.getStatus() == 3) {
                newFiles.remove(i);
                delItem = new HashMap();
                delItem.put("msgId", finfo.getMsgId());
                delList.add(delItem);
            }
        }
        // Example: statuses 1, 3, 1 give "delete" with one msgId and "add" with the two other full
        // records. With no files, neither key is set and "{}" is sent.
        if (delList.size() > 0) {
            map.put("delete", delList);
        }
        if (newFiles.size() > 0) {
            map.put("add", newFiles);
        }
        Gson gson = GsonHelper.getGson();
        String attach = !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("attach_info", attach));
        MessageAttachmentManager.ConversationGroup.setUrl(group, ApiUrls.updateChatAttachmentUrl(MessageAttachmentManager.ConversationGroup.getConversationId(group)));
        MessageAttachmentManager.ConversationGroup.setParams(group, params);
        publishProgress(new MessageAttachmentManager.ConversationGroup[]{group});
        // Uses the group's full file list, so files sent for deletion are also set to status 2.
        // This update runs on the background thread right after publishProgress, not after the
        // request completes.
        MessageFileStore.getInstance(MessageAttachmentManager.storeContext(this.loader)).updateStatus(MessageAttachmentManager.ConversationGroup.getFiles(group), 2);
    }

    @Override
    public void onPostExecute(List<MessageFileInfo> messageFileInfos) {
    }
}
