/*
 * Background job that builds the folder page's JSON list from the local resource database for the
 * current account. Supported resources directly under cfid become top-level items, and each
 * resource picked out by FolderPageAction.filterNotes whose contents parse to a FolderInfo
 * contributes a group holding that folder's own supported resources. The finished array is wrapped
 * as a string under "jsonResult" and posted through FolderPageAction's main handler in a
 * CallbackRunnable.
 */
package app.jsbridge.handler;

import android.content.Context;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResourceUtils2;

@NBSInstrumented

   public class ResourceFolderListTask implements Runnable {
       public final FolderPageAction action;

       public final Context context;

       public final long cfid;

       public ResourceFolderListTask(FolderPageAction action, Context context, long cfid) {
           this.action = action;
           this.context = context;
           this.cfid = cfid;
       }

       @Override
       public void run() {
           // Both lists below come from this single query: the supported items and the folder
           // entries.
           List<Resource> resources = ResourceDatabase.getInstance(context).queryResources(AccountManager.getInstance().getCurrentAccount().getUid(),cfid);
           List<Resource> supported = FolderPageAction.filterSupported(action,resources);
           List<Resource> folders = FolderPageAction.filterNotes(action,resources);

           JSONArray gr = new JSONArray();
           for (Resource r:supported){
               // resourceJson may return null, and such resources are skipped.
               JSONObject item = FolderPageAction.resourceJson(action,r);
               if(item!=null){
                   gr.put(item);
               }
           }

           for (Resource folder : folders) {
               Object obj = ResourceUtils2.parseContents(folder);
               if (obj instanceof FolderInfo) {
                   FolderInfo info = (FolderInfo) obj;
                   // Children are read with the folder's own cfid and only one level deep.
                   List<Resource> group = ResourceDatabase.getInstance(context).queryResources(AccountManager.getInstance().getCurrentAccount().getUid(),info.getCfid());
                   group = FolderPageAction.filterSupported(action,group);
                   JSONArray groupR = new JSONArray();
                   for (Resource r:group){
                       JSONObject item = FolderPageAction.resourceJson(action,r);
                       if(item!=null){
                           groupR.put(item);
                       }
                   }
                   JSONObject json = null;
                   try {
                       // A folder with no supported children adds nothing; otherwise it becomes
                       // {"name": folder name, "second-level": [items]}. Example: two top-level
                       // items plus a folder with three children give an array of three entries.
                       if(groupR!=null&&groupR.length()>0){
                           json = new JSONObject();
                           json.put("name",info.getFolderName());
                           json.put("second-level",groupR);
                       }
                       if(json!=null){
                           gr.put(json);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           }
           // When both parts are empty nothing is posted, so the page gets no callback at all.
           if(gr!=null&&gr.length()>0){
               try {
                   JSONObject data = new JSONObject();
                   data.put("jsonResult", NBSJSONArrayInstrumentation.toString(gr));
                   FolderPageAction.getMainHandler(action).post(new CallbackRunnable(this, data));
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
       }


}
