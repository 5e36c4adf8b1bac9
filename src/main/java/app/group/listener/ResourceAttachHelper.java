/*
 * Attaches resources to a group. A popup menu offers the sources, each source returns a selection,
 * and the selection is turned into Resource objects. Those are posted as a multipart form to the
 * add-group-resource URL on a background task. The resource given to showAttachMenu is kept as the
 * target folder, and its contents must be FolderInfo because its folder id goes into the form. Web
 * app, cloud disk and note picks come back through onActivityResult, which the host activity must
 * forward. The resource selector reports through folderListener on the shared selection cache.
 * Progress and outcome reach the host through the AttachCallback set with setCallback.
 */
package app.group.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import app.api.urls.ApiUrls;
import app.chat.forward.ResourceTypeChecker;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.datalist.DataListConstants;
import app.group.listener2.ResourceSelectPopup;
import app.resource.ui.ResourceSelectionCache;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.ui.SelectNoteActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

@NBSInstrumented
public class ResourceAttachHelper {

    /**
     * onUploadStart runs on the UI thread before the post. Exactly one of onUploadFailed or
     * onUploadSucceeded follows it. onSelectionDone fires when the web app picker returns OK.
     */
    public interface AttachCallback {
        void onUploadStart();
        void onUploadFailed(Resource attached, String message);
        void onUploadSucceeded(Resource attached, List<Resource> resources);
        void onSelectionDone();
    }

    /**
     * onActivityResult tells the sources apart by these request codes alone, so they must stay
     * distinct.
     */
    public static final int REQUEST_WEB_APP = 43690;
    public static final int REQUEST_CLOUD_DISK = 43691;
    public static final int REQUEST_NOTE = 43692;

    public final Context context;
    public final Group group;
    public final Account account;

    /**
     * Pickers are launched from this activity so their results return to its onActivityResult.
     */
    public Activity activity;
    /**
     * Set by showAttachMenu. Uploads are skipped while it is null, and its contents are cast to
     * FolderInfo to get the folder id.
     */
    public Resource resource; // hold resource
    /**
     * Converts cloud disk files and notes into Resource objects for the upload.
     */
    public ResourceTypeChecker resourceFactory;
    public AttachCallback callback;

    public ResourceAttachHelper(Group group, Account account, Activity activity) {
        // The application context serves strings, parsing and note conversion; the activity is
        // kept separately for launching pickers.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.group = group;
        this.account = account;
        this.resourceFactory = ResourceTypeChecker.getInstance();
    }

    /**
     * Opens the note picker in choice mode with the group-note select mode; picked notes come back
     * under REQUEST_NOTE.
     */
    private void startNoteSelect() {
        Intent intent = new Intent(activity, SelectNoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("choiceModel", true);
        bundle.putInt(DataListConstants.KEY_SELECT_MODE, DataListConstants.SELECT_MODE_GROUP_NOTE);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_NOTE);
    }

    /**
     * Opens the resource selection web page; an OK result only triggers onSelectionDone, and no
     * upload starts from here.
     */
    private void startWebViewer() {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ApiUrls.getResourceSelectUrl());
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivityForResult(intent, REQUEST_WEB_APP);
    }

    /**
     * The target folder is stored before the popup shows, so whichever source is picked later
     * uploads into it; the popup reports the choice to a permission callback bound to this helper.
     */
    public void showAttachMenu(Context context, View anchor, Resource resource) {
        this.resource = resource;

        ResourceSelectPopup selectPopup = new ResourceSelectPopup(context, anchor);
        selectPopup.setListener(new ResourcePermissionCallback(this, context));
        selectPopup.show();
    }

    /**
     * These static entry points let the helper's callback classes reach its private pickers and
     * its upload path.
     */
    public static void startResourceSelector(ResourceAttachHelper picker, Context context) {
        picker.startResourceSelector(context);
    }

    private void startResourceSelector(Context context) {
        Intent intent = ResourceSelectorFragment.createIntent(context,
                ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal(), Integer.MAX_VALUE, 20);
        // The listener is registered before launch, and the selector is started without a result
        // request, so the cache listener is the only way the selection returns.
        ResourceSelectionCache.getInstance().setListener(folderListener);
        context.startActivity(intent);
    }
    public static void startDalneTia(ResourceAttachHelper picker) {
        picker.startDalneTia();
    }

    private void startDalneTia() {
        // Started from the activity, so the selection returns as an activity result.
        CloudFileListActivity.start(activity, 1, 0, REQUEST_CLOUD_DISK);
    }

    /**
     * Builds the multipart form and starts the upload task; any exception while building is only
     * logged, and no callback fires.
     */
    private void uploadResources(List<Resource> response) {
        // Only an empty list returns here; a null list goes on to be serialized.
        if (response != null && response.isEmpty()) return;

        // Without a target folder, group or account the upload is dropped silently.
        if (resource == null || group == null || account == null) return;

        try {
            String url = ApiUrls.getAddGroupResourceUrl();
            MultipartEntity entity =
                    new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            // ownertype
            StringBody ownertype = new StringBody(
                    String.valueOf(1), Charset.forName("UTF-8"));
            // Every text part is encoded as UTF-8; ownertype is always sent as 1 and atTop as 0.
            entity.addPart("ownertype", ownertype);

            // owner id
            StringBody ownerId = new StringBody(
                    group.getId(), Charset.forName("UTF-8"));
            entity.addPart("ownerId", ownerId);

            // creatorId is sent only when the account has a puid; the other parts are always
            // added.
            if (!StringUtils3.isEmpty(account.getPuid())) {
                // creator id
                StringBody creatorId = new StringBody(
                        account.getPuid(), Charset.forName("UTF-8"));
                entity.addPart("creatorId", creatorId);
            }

            // folder id
            StringBody cfid = new StringBody(String.valueOf(
                    ((FolderInfo) resource.getContents()).getCfid()),
                    Charset.forName("UTF-8"));
            // If the target's contents are not FolderInfo, the cast throws, the catch logs it and
            // no upload starts.
            entity.addPart("cfid", cfid);

            // atTop
            StringBody atTop = new StringBody(
                    String.valueOf(0), Charset.forName("UTF-8"));
            entity.addPart("atTop", atTop);

            // List<Resource> object
            Gson gson = GsonHelper.getGson();
            // The whole selection is sent as one JSON array in the data part, serialized through
            // the agent's Gson wrapper when gson is a Gson instance.
            StringBody data = new StringBody(
                    !(gson instanceof Gson) ? gson.toJson(response) : NBSGsonInstrumentation.toJson(gson, response),
                    Charset.forName("UTF-8"));
            entity.addPart("data", data);

            new UploadTask2(url, entity, response).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inner task, so it reads context, callback and resource from the helper when it runs; a
     * resource changed after the upload began is the one reported.
     */
    private class UploadTask2 extends AsyncTask<String, Integer, Result> {
        public String url;
        public MultipartEntity entity;
        public List<Resource> resources;
        public UploadTask2(String url, MultipartEntity entity, List<Resource> resources) {
            this.url = url;
            this.entity = entity;
            this.resources = resources;
        }

        @Override
        public Result doInBackground(String... params) {
            // Starts as a failure (status 0) with a generic error message; only parseResultStatus
            // can change that here.
            Result result = new Result();
            result.setStatus(0);
            result.setMessage(context.getString(R.string.exception_data_get_error));
            String rawData;

            // A blank URL or a missing entity is reported through DataParser with the url-empty
            // message, and no request is made.
            if (StringUtils3.isBlank(url) || entity == null) {
                String message = context.getString(R.string.exception_url_is_empty);
                DataParser.processError(context, result, null, message);
                return result;
            }

            try {
                rawData = NetworkUtils2.post(url, entity);
                // A blank response keeps the default failure result.
                if (StringUtils3.isBlank(rawData)) {
                    return result;
                } else {
                    result.setRawData(rawData);
                    DataParser.parseResultStatus(context, result);
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Network and parse exceptions become the result's error state through DataParser
                // instead of propagating.
                DataParser.processError(context, result, e, null);
                return result;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (callback != null)
                callback.onUploadStart();
        }

        @Override
        public void onPostExecute(Result result) {
            super.onPostExecute(result);
            if (callback == null) return;
            // Status 1 reports success with the uploaded list; any other status reports the
            // result's message. With no callback set, the result is dropped.
            if (result.getStatus() == 1) {
                callback.onUploadSucceeded(resource, resources);
            } else {
                callback.onUploadFailed(resource, result.getMessage());
            }
        }
    }


    public void setCallback(AttachCallback callback) {
        this.callback = callback;
    }


    /**
     * Must be called by the host activity with its own results; request codes other than these
     * three are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_WEB_APP) {
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) callback.onSelectionDone();
            }
            return;
        }

        // 选择云盘资源
        if (requestCode == REQUEST_CLOUD_DISK) {
            if (resultCode == Activity.RESULT_OK) {
                // The cloud selection comes as a parcelable list inside a bundle extra; a missing
                // intent or bundle ends handling without a callback.
                if (data == null) return;

                Bundle bundle = data.getBundleExtra("data");
                if (bundle == null) return;

                ArrayList<DalneTiaFile1> cloudList = bundle.getParcelableArrayList("selectedCloudList");
                if (cloudList != null && !cloudList.isEmpty()) {

                    List<Resource> response = new ArrayList<>();
                    for (DalneTiaFile1 cloud : cloudList) {
                        // Null entries are skipped, so a list of only nulls starts no upload.
                        if (cloud == null) continue;
                        response.add(resourceFactory.dalneTiaToResource(cloud, account));
                    }
                    if (!response.isEmpty()) uploadResources(response);
                }
            }
            return;
        }

        // 选择笔记资源
        if (requestCode == REQUEST_NOTE) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Note> selectNotes = data.getParcelableArrayListExtra("listSelectedNote");
                List<Resource> response = new ArrayList<>();

                if (selectNotes != null && !selectNotes.isEmpty()) {
                    for (Note note : selectNotes) {
                        if (note == null) continue;
                        // Each note is converted with the application context; at least one
                        // converted note is needed before uploading.
                        response.add(resourceFactory.noteToResource(note, context));
                    }
                    if (!response.isEmpty()) uploadResources(response);
                }
            }
        }
    }

    /**
     * Created once per helper and tied to it; startResourceSelector registers it on the shared
     * selection cache.
     */
    public ResourceSelectionCache.ResourceChangeListener folderListener = new ResourceSelectCallback(this);

    /**
     * Lets the selection callback send picked resources into the private upload path.
     */
    public static void uploadResourcesFor(ResourceAttachHelper helper, List<Resource> resources) {
        helper.uploadResources(resources);
    }
}
