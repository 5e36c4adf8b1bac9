/*
 * Serves a web-page request to list what a local folder or a notebook holds, passed as JSON with a
 * "folderid" field. An id of the form "notebook_<id>" starts a network fetch of that notebook's
 * notes on the AsyncTask thread pool, with a ResourceListLoadTask as callback. A numeric id starts
 * a plain thread running ResourceFolderListTask for that folder. The private filters and JSON
 * builders turn resources or notes into {"name","link"} entries, and static wrappers forward to
 * them so other classes holding an action can call them. mainHandler is bound to the main looper,
 * so work posted to it runs on the UI thread.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.api.urls.ApiUrls;
import ui.popup.GsonHelper;
import app.common.task.FlowerFetchTask;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.resource.ui.ResourceUtils2;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.group.SourceConfig;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.resource.ResNote;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地文件夹装载URL到网页
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_WEBPAGE_INFOLDER")
public class FolderPageAction extends BaseHandler {

    /**
     * Keys of each JSON entry built below; "description" is only written for web resources that
     * carry a SourceConfig.
     */
    public final static String KEY_NAME = "name";
    public final static String KEY_LINK = "link";
    public final static String KEY_DESCRIPTION = "description";

    /**
     * Created in the constructor on the main looper, so anything posted here runs on the UI
     * thread; other classes reach it through getMainHandler.
     */
    public Handler mainHandler;

    public FolderPageAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The query is scoped to the uid of the current account, so the same folder id can give
     * different lists for different users.
     */
    private List<Resource> getResourcesInFolder(long folderId) {
        ResourceDatabase resDb = ResourceDatabase.getInstance(activity);
        return resDb.getFolderResources(AccountManager.getInstance().getCurrentAccount().getUid(), folderId);
    }

    /**
     * executeOnExecutor with THREAD_POOL_EXECUTOR lets the fetch run in parallel instead of
     * queuing behind other AsyncTasks on the default serial executor.
     */
    private void loadNotebook(String notebookId) {
        String url = ApiUrls.buildNoteListUrl(activity, notebookId);
        new FlowerFetchTask<NoteInfo>(activity, url,
                NoteInfo.class, new ResourceListLoadTask(FolderPageAction.this))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Expects pam like {"folderid":"123"} or {"folderid":"notebook_abc"}; empty or malformed input
     * returns without doing anything.
     */
    @Override
    public void execute(String pam) {
        if (StringUtils3.isEmpty(pam)) {
            return;
        }

        String folderid;
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(pam);
            // optString yields "" for a missing key, which the empty check below rejects; trim
            // lets " 42 " still parse as 42.
            folderid = obj.optString("folderid").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (StringUtils3.isEmpty(folderid)) {
            return;
        }

        if (folderid.startsWith("notebook_")) {
            // The prefix "notebook_" is 9 characters long, so "notebook_abc" passes "abc" as the
            // notebook id.
            loadNotebook(folderid.substring(9));
            return;
        }

        // A folderid that is neither numeric nor notebook-prefixed is ignored.
        long fid;
        try {
            // parseLong also accepts a leading minus sign, so "-1" goes on as a folder id.
            fid = Long.parseLong(folderid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        loadFolderResources(fid);

    }

    /**
     * The database read runs on a new thread inside ResourceFolderListTask, which gets the
     * application context and the folder id.
     */
    private void loadFolderResources(long fid) {

        Activity activity = getActivity();
        Context cx = activity.getApplicationContext();
        new Thread(new ResourceFolderListTask(FolderPageAction.this, cx, fid)).start();
    }

    /**
     * Static wrappers taking the action as an argument; each forwards straight to the matching
     * private method.
     */
    public static List<Resource> filterSupported(FolderPageAction action, List<Resource> resources) {
        return action.filterSupportedResources(resources);
    }

    public static List<Resource> filterNotes(FolderPageAction action, List<Resource> resources) {
        return action.filterNoteResources(resources);
    }

    public static JSONObject resourceJson(FolderPageAction action, Resource res) {
        return action.toResourceJson(res);
    }

    public static String notesJson(FolderPageAction action, List<NoteInfo> notes) {
        return action.notesToJson(notes);
    }

    public static Handler getMainHandler(FolderPageAction action) {
        return action.mainHandler;
    }

    /**
     * Keeps, in their original order, the resources whose cataid is one of the seven listed ids;
     * an empty list gives an empty list, and a null list throws in the for-each loop.
     */
    private List<Resource> filterSupportedResources(List<Resource> resources) {
        List<Resource> apps = new ArrayList<Resource>();
        for (Resource res : resources) {
            if (StringUtils3.equals(res.getCataid(), "100000001") ||
                    StringUtils3.equals(res.getCataid(), "100000005") ||
                    StringUtils3.equals(res.getCataid(), "100000006") ||
                    StringUtils3.equals(res.getCataid(), "100000008") ||
                    StringUtils3.equals(res.getCataid(), "100000015") ||
                    StringUtils3.equals(res.getCataid(), "100000020") ||
                    StringUtils3.equals(res.getCataid(), "100000021")) {
                apps.add(res);
            }

        }
        return apps;
    }

    /**
     * Same filtering, but only for the single note category id.
     */
    private List<Resource> filterNoteResources(List<Resource> resources) {
        List<Resource> notes = new ArrayList<>();
        for (Resource res : resources) {
            if (StringUtils3.equals(res.getCataid(), "100000017")) {
                notes.add(res);
            }
        }
        return notes;
    }

    /**
     * Returns "" for a null or empty list, otherwise {"jsonResult":"[...]"} with the array stored
     * as a string, so the page has to parse it a second time; one note titled "A" with url "u"
     * gives {"jsonResult":"[{\"name\":\"A\",\"link\":\"u\"}]"}.
     */
    private String notesToJson(List<NoteInfo> notes) {
        if (notes == null || notes.isEmpty()) {
            return "";
        }

        JSONObject root = new JSONObject();
        try {
            JSONArray arr = new JSONArray();
            for (NoteInfo note : notes) {
                JSONObject obj = new JSONObject();
                obj.put(FolderPageAction.KEY_NAME, note.getTitle());
                obj.put(FolderPageAction.KEY_LINK, note.getUrl());
                arr.put(obj);
            }
            root.put("jsonResult", NBSJSONArrayInstrumentation.toString(arr));
        } catch (Exception e) {
            // If building fails, root can lack "jsonResult", and the method then returns "{}"
            // rather than "".
            e.printStackTrace();
        }

        return NBSJSONObjectInstrumentation.toString(root);
    }

    /**
     * Chooses the fields by the runtime type of the resource's content object; an exception
     * partway returns the object filled so far.
     */
    private JSONObject toResourceJson(Resource res) {
        JSONObject obj = new JSONObject();
        try {
            Object resObj = ResourceUtils2.getContentObject(res);
            if (resObj instanceof AppInfo) {
                AppInfo app = (AppInfo) resObj;
                obj.put(FolderPageAction.KEY_NAME, app.getName());
                obj.put(FolderPageAction.KEY_LINK, app.getUrl());
            } else if (resObj instanceof RssChannelInfo) {
                RssChannelInfo app = (RssChannelInfo) resObj;
                obj.put(FolderPageAction.KEY_NAME, app.getChannel());
                // Only these two RSS categories get a link, and other RSS categories carry a name
                // only; a null cataid throws here and is caught below, leaving just the name.
                if (res.getCataid().equals("100000005")) {
                    obj.put(KEY_LINK, String.format("http://learn.example/webapp/scribe/index?skey=%s&stype=np", app.getUuid()));
                } else if (res.getCataid().equals("100000008")) {
                    obj.put(KEY_LINK, String.format("http://learn.example/webapp/scribe/index?skey=%s&stype=rss", app.getUuid()));
                }
            } else if (resObj instanceof ResWeb) {
                ResWeb app = (ResWeb) resObj;
                obj.put(FolderPageAction.KEY_NAME, app.getResTitle());
                obj.put(FolderPageAction.KEY_LINK, app.getResUrl());
                if (app.getSourceConfig() != null) {
                    Gson gson = GsonHelper.getGson();
                    SourceConfig sourceConfig = app.getSourceConfig();
                    // Any non-null gson is an instance of Gson, so the instrumented toJson branch
                    // is taken; the description holds the SourceConfig serialized as a JSON
                    // string.
                    obj.put(KEY_DESCRIPTION, !(gson instanceof Gson) ? gson.toJson(sourceConfig) : NBSGsonInstrumentation.toJson(gson, sourceConfig));
                }
            } else if (resObj instanceof ResTopic) {
                ResTopic resTopic = (ResTopic) resObj;
                obj.put(FolderPageAction.KEY_NAME, resTopic.getTitle());
                obj.put(FolderPageAction.KEY_LINK, resTopic.getShareUrl());
            } else if (resObj instanceof ResNote) {
                ResNote resNote = (ResNote) resObj;
                obj.put(FolderPageAction.KEY_NAME, resNote.getTitle());
                obj.put(FolderPageAction.KEY_LINK, resNote.getShareUrl());
            } else {
                // A null result marks a content type with no mapping, so callers must check for
                // null before using it.
                obj = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds the folder listing directly from the database with the same filter and type mapping,
     * returning "" for an empty folder and the same string-wrapped "jsonResult" shape otherwise.
     */
    private String folderToJson(long fid) {
        List<Resource> resources = getResourcesInFolder(fid);
        if (resources == null || resources.isEmpty()) {
            return "";
        }

        JSONObject root = new JSONObject();
        try {
            JSONArray arr = new JSONArray();
            for (Resource res : resources) {
                // The same seven category ids as filterSupportedResources.
                if (StringUtils3.equals(res.getCataid(), "100000001") ||
                        StringUtils3.equals(res.getCataid(), "100000005") ||
                        StringUtils3.equals(res.getCataid(), "100000006") ||
                        StringUtils3.equals(res.getCataid(), "100000008") ||
                        StringUtils3.equals(res.getCataid(), "100000015") ||
                        StringUtils3.equals(res.getCataid(), "100000020") ||
                        StringUtils3.equals(res.getCataid(), "100000021")) {
                    Object obj = ResourceUtils2.getContentObject(res);
                    JSONObject jobj = new JSONObject();
                    if (obj instanceof AppInfo) {
                        AppInfo app = (AppInfo) obj;
                        jobj.put(FolderPageAction.KEY_NAME, app.getName());
                        jobj.put(FolderPageAction.KEY_LINK, app.getUrl());
                    } else if (obj instanceof RssChannelInfo) {
                        RssChannelInfo app = (RssChannelInfo) obj;
                        jobj.put(FolderPageAction.KEY_NAME, app.getChannel());
                        if (res.getCataid().equals("100000005")) {
                            jobj.put(KEY_LINK, String.format("http://learn.example/webapp/scribe/index?skey=%s&stype=np", app.getUuid()));
                        } else if (res.getCataid().equals("100000008")) {
                            jobj.put(KEY_LINK, String.format("http://learn.example/webapp/scribe/index?skey=%s&stype=rss", app.getUuid()));
                        }
                    } else if (obj instanceof ResWeb) {
                        ResWeb app = (ResWeb) obj;
                        jobj.put(FolderPageAction.KEY_NAME, app.getResTitle());
                        jobj.put(FolderPageAction.KEY_LINK, app.getResUrl());
                        if (app.getSourceConfig() != null) {
                            Gson gson = GsonHelper.getGson();
                            SourceConfig sourceConfig = app.getSourceConfig();
                            jobj.put(KEY_DESCRIPTION, !(gson instanceof Gson) ? gson.toJson(sourceConfig) : NBSGsonInstrumentation.toJson(gson, sourceConfig));
                        }
                    } else if (obj instanceof ResTopic) {
                        ResTopic resTopic = (ResTopic) obj;
                        jobj.put(FolderPageAction.KEY_NAME, resTopic.getTitle());
                        jobj.put(FolderPageAction.KEY_LINK, resTopic.getShareUrl());
                    } else if (obj instanceof ResNote) {
                        ResNote resNote = (ResNote) obj;
                        jobj.put(FolderPageAction.KEY_NAME, resNote.getTitle());
                        jobj.put(FolderPageAction.KEY_LINK, resNote.getShareUrl());
                    }
                    // Every matching resource adds an entry, so a content type with no branch
                    // above shows up as an empty {} instead of being skipped as in toResourceJson.
                    arr.put(jobj);
                }
            }

            // As in notesToJson, the array is stored as a string value rather than as nested JSON.
            root.put("jsonResult", NBSJSONArrayInstrumentation.toString(arr));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return NBSJSONObjectInstrumentation.toString(root);
    }
}
