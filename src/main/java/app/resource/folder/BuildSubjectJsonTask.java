/*
 * Builds a JSON array that describes the apps and subfolders of the activity's current folder,
 * then posts it back through the activity's handler. Top-level app resources come first, each
 * turned into an object by CreateSubjectActivity.buildResourceJson. Each folder follows as an
 * object with a "name" and a "second-level" array of its own app children. SubjectJsonUpdater then
 * stores the finished array's string form on the activity, on the handler's thread.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.elnoren.study.account.AccountManager;

import app.resource.cache.db.ChannelDao;
import app.resource.ui.ResourceUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildSubjectJsonTask implements Runnable {
    public final CreateSubjectActivity activity;
    public final Context context;

    public BuildSubjectJsonTask(CreateSubjectActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // This query and the per-folder query below both use the uid of the account that is
        // current when run() executes.
        List<Resource> subjects = ChannelDao
                .getInstance(context)
                .queryResources(AccountManager.getInstance().getCurrentAccount().getUid(),
                        Long.parseLong(CreateSubjectActivity.getFolderId(activity)));
        List<Resource> appList = CreateSubjectActivity.getAppResources(activity, subjects);
        List<Resource> folderList = CreateSubjectActivity.getFolderResources(activity, subjects);
        JSONArray jsonArray = new JSONArray();
        for (Resource resource : appList) {
            JSONObject obj = CreateSubjectActivity.buildResourceJson(activity, resource);
            // buildResourceJson can return null; such a resource is dropped rather than added as a
            // null entry.
            if (obj != null) {
                jsonArray.put(obj);
            }
        }
        for (Resource folder : folderList) {
            Object data = ResourceUtils2.getResourceObject(folder);
            // A folder is expanded only when its data object is a FolderInfo; any other folder
            // resource adds nothing.
            if (data instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) data;
                List<Resource> children = ChannelDao.getInstance(context).queryResources(
                        AccountManager.getInstance().getCurrentAccount().getUid(),
                        folderInfo.getCfid());
                // Only the app children are collected, so folders nested inside this folder never
                // appear in its second level.
                List<Resource> childApps = CreateSubjectActivity.getAppResources(activity, children);
                JSONArray array = new JSONArray();
                for (Resource resource : childApps) {
                    JSONObject obj = CreateSubjectActivity.buildResourceJson(activity, resource);
                    if (obj != null) {
                        array.put(obj);
                    }
                }
                JSONObject subject = null;
                try {
                    // A folder with no buildable app child is left out. For example, a folder
                    // holding two apps yields {"name": ..., "second-level": [app1, app2]}, while
                    // an empty folder adds nothing.
                    if (array.length() > 0) {
                        subject = new JSONObject();
                        subject.put("name", folderInfo.getFolderName());
                        subject.put("second-level", array);
                    }
                    if (subject != null) {
                        jsonArray.put(subject);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        try {
            // Posting hands the array to the handler's thread. A failure here is only logged, so
            // the activity's subject JSON stays as it was.
            CreateSubjectActivity.getHandler(activity).post(new SubjectJsonUpdater(this, jsonArray));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
