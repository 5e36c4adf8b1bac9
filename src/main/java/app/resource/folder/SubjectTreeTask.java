/*
 * Builds a two-level JSON tree of a folder's contents and posts it to the activity's handler.
 * Files directly in the folder become first-level entries. Each subfolder with at least one
 * convertible file becomes an entry holding its name and a "second-level" array of those files.
 * Folders nested deeper than one level are not read. The finished array goes to a
 * SubjectTreeUpdater.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.elnoren.study.account.AccountManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResourceUtils2;

public class SubjectTreeTask implements Runnable {

    public final CreateSubjectActivity activity;
    public final Context context;

    public SubjectTreeTask(CreateSubjectActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // Both lookups use the current account's uid. The activity's folder id string is parsed as
        // a long, so a non-numeric id throws NumberFormatException here.
        List<Resource> allData = ResourceDatabase.getInstance(context).getResources(AccountManager.getInstance().getCurrentAccount().getUid(), Long.parseLong(CreateSubjectActivity.getFolderId(activity)));
        List<Resource> files = CreateSubjectActivity.filterFiles(activity, allData);
        List<Resource> folders = CreateSubjectActivity.filterFolders(activity, allData);
        JSONArray oneLevel = new JSONArray();
        // Files are added first, so file entries come before subfolder entries in the array.
        for (Resource data : files) {
            JSONObject json = CreateSubjectActivity.toJson(activity, data);
            // Resources that toJson cannot convert come back null and are skipped.
            if (json != null) {
                oneLevel.put(json);
            }
        }
        for (Resource folder : folders) {
            Object extras = ResourceUtils2.getExtraInfo(folder);
            // Folders without FolderInfo extras are skipped. The child lookup uses the info's
            // cfid.
            if (extras instanceof FolderInfo) {
                FolderInfo info = (FolderInfo) extras;
                List<Resource> twoLevelData = ResourceDatabase.getInstance(context).getResources(AccountManager.getInstance().getCurrentAccount().getUid(), info.getCfid());
                List<Resource> secondFiles = CreateSubjectActivity.filterFiles(activity, twoLevelData);
                JSONArray twoLevel = new JSONArray();
                for (Resource file : secondFiles) {
                    JSONObject json = CreateSubjectActivity.toJson(activity, file);
                    if (json != null) {
                        twoLevel.put(json);
                    }
                }
                JSONObject second = null;
                try {
                    // A subfolder with no convertible files adds nothing, so every folder entry in
                    // the tree holds files.
                    if (twoLevel.length() > 0) {
                        second = new JSONObject();
                        second.put("name", info.getFolderName());
                        second.put("second-level", twoLevel);
                    }
                    if (second != null) {
                        oneLevel.put(second);
                    }
                } catch (Exception e) {
                    // A JSON failure drops only this folder's entry, and the loop goes on.
                    e.printStackTrace();
                }


            }
        }
        try {
            // Posting runs the updater with this task and the built array on the handler's thread.
            CreateSubjectActivity.getHandler(activity).post(new SubjectTreeUpdater(this, oneLevel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
