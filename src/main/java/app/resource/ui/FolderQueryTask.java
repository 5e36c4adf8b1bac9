/*
 * Looks up a resource by account, catalogue id and key in the local database, finds the folder
 * entry it belongs to, and posts both to the main thread through FolderResultTask. The folder is
 * found by comparing each catalogue-100000017 entry's folder-info cfid with the resource's cfid.
 * When nothing matches, or the cfid is -1, a root entry is built instead. When the resource itself
 * is not found, both values posted are null.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.ResourceStrings;
import app.resource.cache.db.ResourceDatabase;

@NBSInstrumented
public class FolderQueryTask implements Runnable {

    public final ResourceCenter owner;
    public final Context context;
    public final Account account;
    public final String cataId;
    public final String key;
    public final ResourceCenter.ResourceChangeListener listener;

    public FolderQueryTask(ResourceCenter owner, Context context, Account account,
                           String cataId, String key, ResourceCenter.ResourceChangeListener listener) {
        this.owner = owner;
        this.context = context;
        this.account = account;
        this.cataId = cataId;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        Resource resource = ResourceDatabase.getInstance(context).queryResource(account.getUid(), cataId, key);

        Resource folder = null;
        if (resource != null) {
            // A cfid of -1 skips the scan and goes straight to the built root entry.
            if (resource.getCfid() != -1) {
                List<Resource> folders = ResourceDatabase.getInstance(context).queryResources(account.getUid(), "100000017");
                for (Resource item : folders) {
                    // The first match wins; any later entries with the same cfid are ignored.
                    if (ResourceUtils2.getFolderInfo(item).getCfid() == resource.getCfid()) {
                        folder = item;
                        break;
                    }
                }
            }
            if (folder == null) {
                // Fall back to a root folder entry
                folder = new Resource();
                folder.setCataid("100000017");
                folder.setCfid(-1);
                // A JSONException is only printed, which leaves the entry without content.
                try {
                    JSONObject json = new JSONObject();
                    json.put("cfid", -1);
                    json.put("folderName", ResourceStrings.getString(R.string.note_root));
                    folder.setContent(NBSJSONObjectInstrumentation.toString(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Posted even when resource is null; folder is then null too.
        ResourceCenter.getMainHandler().post(new FolderResultTask(this, resource, folder));
    }
}
