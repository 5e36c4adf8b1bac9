/*
 * Builds collect, cancel, batch-move and remove requests for resources and folders, and starts
 * them off the caller's thread. Multipart bodies or API URLs go into a DataLoadThread, or a plain
 * Thread runs one of the task classes, and a completion listener or task delivers the result.
 * Callbacks usually get onStart before the thread starts and onResult later. Results meant for the
 * UI travel through the shared main-looper handler. Cached course files under the subscript
 * directory are removed for entries whose cataid is 100000001.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.api.urls.ApiUrls;
import app.attachment.media.MediaHelper;
import app.common.dialog.CustomDialog;
import app.common.util.AppConfig;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.config.AppPaths;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ResourceCollectHelper {

    /**
     * This is the root for cached course archives and their unpacked folders. A key maps to
     * subscriptDir plus key, and its archive maps to tempDir plus key plus .zip.
     */
    public static final String subscriptDir = AppPaths.baseDir + File.separator + "subscript" + File.separator;
    public static final String tempDir = subscriptDir + "temp" + File.separator;
    /**
     * The handler is bound to the main looper when the class loads, so runnables posted through it
     * run on the UI thread from any posting thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * With other true the delete URL is used; otherwise the current account's subscription-cancel
     * URL is used. onStart fires before the thread starts, so any loading indicator is up before a
     * result can arrive. The listener reports back with resInfo attached.
     */
    public static void sendCollectRequest(Context context, String resInfo, String cataid, String key, String loadingMsg, boolean other, final ActionCallback callback) {
        String url;
        if (other) {
            url = ApiUrls.deleteResourcesUrl(key, cataid);
        } else {
            url = ApiUrls.cancelSubscribeUrl(AccountManager.getInstance().getCurrentAccount().getUid(), key, cataid);
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        DataLoadThread queryResourceInfo = new DataLoadThread(context, 0, args);
        queryResourceInfo.setOnCompleteListener(new ResourceInfoCompleteListener(callback, resInfo));
        if (null != callback) {
            callback.onStart(resInfo, loadingMsg);
        }
        queryResourceInfo.start();
    }

    /**
     * This makes the same call as sendCollectRequest, which already runs the request on its own
     * loader thread.
     */
    public static void sendCollectRequestAsync(Context context, String resInfo, String cataid, String key, String loadingMsg, boolean other, ActionCallback callback) {
        sendCollectRequest(context, resInfo, cataid, key, loadingMsg, other, callback);
    }

    public static void startBatchCollect(final Context context, final Account account, final int type, Resource folderResource, List<Resource> allResources, List<Resource> resources, CollectCallback callback, String suffixMsg, String prefixMsg) {
        sendBatchCollect(context, account, type, folderResource, allResources, resources, callback, suffixMsg, prefixMsg);
    }

    /**
     * Reads an optional loadingMsg and content._source_ from jsonStr. If content is missing,
     * optJSONObject returns null and the next call throws inside the try, so source falls back to
     * 0 while an already-read loadingMsg is kept.
     */
    public static void addResourceToFolder(final Context context, final String jsonStr, Resource target, final ActionCallback callback) {
        String loadingMsg = null;
        int source;
        try {
            JSONObject jo = NBSJSONObjectInstrumentation.init(jsonStr);
            loadingMsg = jo.optString("loadingMsg");
            source = jo.optJSONObject("content").optInt("_source_", 0);
        } catch (Exception e) {
            e.printStackTrace();
            source = 0;
        }
        try {
            // optString yields an empty string rather than null for an absent key, so this default
            // applies only when parsing failed before loadingMsg was read.
            if (loadingMsg == null) {
                loadingMsg = "正在添加";
            }
            MultipartEntity mp = new MultipartEntity();
            String uid = AccountManager.getInstance().getCurrentAccount().getUid();
            mp.addPart("uid", new StringBody(uid, Charset.forName(HTTP.UTF_8)));
            // target's contents must be a FolderInfo. Any other type throws, and the catch
            // swallows it, so neither onStart nor the request happens.
            String cfid = "" + ((FolderInfo) target.getContents()).getCfid();
            mp.addPart("cfid", new StringBody(cfid, Charset.forName(HTTP.UTF_8)));
            String sourceStr = "" + source;
            mp.addPart("source", new StringBody(sourceStr, Charset.forName(HTTP.UTF_8)));
            mp.addPart("resinfo", new StringBody(jsonStr, Charset.forName(HTTP.UTF_8)));
            String versionStr = AppConfig.version;
            mp.addPart("version", new StringBody(versionStr, Charset.forName(HTTP.UTF_8)));
            Bundle args = new Bundle();
            String url = ApiUrls.addExternalSubscribeUrl();
            args.putString("apiUrl", url);
            DataLoadThread collect = new DataLoadThread(context, 0, args, mp);
            collect.setOnCompleteListener(new ResourceSaveListener3(target, callback, jsonStr));
            if (null != callback) {
                callback.onStart(jsonStr, loadingMsg);
            }
            collect.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an empty list the callback gets an immediate status-1 result carrying postfixMsg, and
     * no request is sent. Otherwise each resource becomes a JSON entry with key, cataid, content
     * and source. Source is content's _source_, or 0 when content is empty. Type 0 also sends the
     * first resource's cfid as srcFolderId, so a type-0 batch is treated as coming from that one
     * folder.
     */
    public static void sendBatchCollect(final Context context, final Account account, final int type, Resource folderResource, final List<Resource> allResources, final List<Resource> resources, final CollectCallback callback, String postfixMsg, String preMsg) {
        if (resources.isEmpty()) {
            if (callback != null) {
                Result result = new Result();
                result.setData(resources);
                result.setStatus(1);
                result.setMessage(postfixMsg);
                callback.onResult(result);
            }
        } else {
            // This stays true unless every part was built. Any JSON, cast or encoding failure
            // leaves it set, and the callback then gets resError, filled by processError, instead
            // of a request.
            boolean param_error = true;
            MultipartEntity mp = new MultipartEntity();
            Result resError = new Result();
            try {
                JSONArray data = new JSONArray();
                for (Resource item : resources) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", item.getKey());
                    jsonObject.put("cataid", item.getCataid());
                    jsonObject.put("content", item.getContent());
                    // Non-empty content must be valid JSON. Invalid content throws and aborts the
                    // whole batch.
                    jsonObject.put("source", !StringUtils3.isEmpty(item.getContent()) ? NBSJSONObjectInstrumentation.init(item.getContent()).optInt("_source_") : 0);
                    data.put(jsonObject);
                }
                mp.addPart("puid", new StringBody(account.getPuid(), Charset.forName(HTTP.UTF_8)));
                if (type == 0) {
                    String srcFolderId = "" + resources.get(0).getCfid();
                    mp.addPart("srcFolderId", new StringBody(srcFolderId, Charset.forName(HTTP.UTF_8)));
                }
                String cfid = "" + ((FolderInfo) folderResource.getContents()).getCfid();
                mp.addPart("cfid", new StringBody(cfid, Charset.forName(HTTP.UTF_8)));
                mp.addPart("data", new StringBody(NBSJSONArrayInstrumentation.toString(data), Charset.forName(HTTP.UTF_8)));
                param_error = false;
            } catch (Exception e) {
                e.printStackTrace();
                DataParser.processError(context, resError, e, null);
            }
            if (!param_error) {
                Bundle args = new Bundle();
                String url = ApiUrls.addSubscribeBatchUrl();
                args.putString("apiUrl", url);
                DataLoadThread loader = new DataLoadThread(context, 0, args, mp);
                loader.setOnCompleteListener(new FolderCreateListener(type, resources, folderResource, account, callback));
                loader.start();
            } else if (callback != null) {
                callback.onResult(resError);
            }
        }
    }

    /**
     * Parses orgInfo for cataid, key and content and picks the dialog text and the other flag.
     * Cataid 100000002 sets other true only when the key contains tea; for example, key tea_12
     * gives true. Cataid 100000001 sets other true only when the content's puid matches the
     * current account. Everything else gets false. The flag goes to the confirm listener, and
     * loadingMsg defaults to a fixed cancel text. Malformed orgInfo is only logged, and no dialog
     * appears.
     */
    public static void showCancelCollectDialog(final Activity act, final String orgInfo, final ActionCallback callback) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(orgInfo);
            final String cataid = jsonObject.optString("cataid");
            final String key = jsonObject.optString("key");
            String content = jsonObject.optString("content");
            String loading = jsonObject.optString("loadingMsg", "正在取消");
            String msg;
            final boolean other;
            if (StringUtils3.isEqual(cataid, "100000002")) {
                if (key.contains("tea")) {
                    msg = "真的要删除课程吗(>_<)";
                    other = true;
                } else {
                    msg = "真的要退课吗(>_<)";
                    other = false;
                }
            } else if (StringUtils3.isEqual(cataid, "100000001") && StringUtils3.isEqual(ResourceUtils2.parsePuid(content), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                msg = act.getString(R.string.something_xuexitong_isdeleteclloction, "(>_<)");
                other = true;
            } else {
                msg = act.getString(R.string.something_xuexitong_isremoveclloction, "(>﹏<)");
                other = false;
            }
            final CustomDialog dialog = new CustomDialog(act);
            dialog.setTitleText("提示");
            dialog.setMessageText(msg);
            dialog.setCancelButton(act.getString(R.string.something_xuexitong_cancle), new DismissDialogListener4(dialog));
            dialog.setOkButton(act.getString(R.string.something_xuexitong_ok), new ConfirmDialogClickListener(dialog, act, orgInfo, cataid, key, loading, other, callback));
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Collects one resource into the top of the user's collection (no target folder). */
    public static void collectResource(Context context, Resource res, CollectCallback callback) {
        collectResource(context, null, res, callback);
    }

    /**
     * Wraps one resource in a new list and uses type 1. A resource with cataid 100000017 is
     * therefore filtered out and reported as an immediate success.
     */
    public static void collectResource(Context context, Resource target, Resource res, CollectCallback callback) {
        List<Resource> resources = new ArrayList();
        resources.add(res);
        collectResources(context, 1, target, resources, callback);
    }

    /**
     * Returns with no callback at all when the context is invalid. Otherwise onStart fires on the
     * caller's thread, and CreateResourceTask runs on a new thread with the application context
     * instead of the passed one.
     */
    public static void collectOneResource(Context context, Resource target, Resource res, CollectCallback callback) {
        if (ImageLoader.isContextInvalid(context)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (null != callback) {
            callback.onStart();
        }
        final Result result = new Result();
        new Thread(new CreateResourceTask(res, target, appContext, callback, result)).start();
    }

    public static void collectAllResources(Context context, Resource target, List<Resource> resList, CollectCallback callback) {
        collectResources(context, 0, target, resList, callback);
    }

    /**
     * Entries with cataid 100000017 are dropped before anything is sent, and resList itself is
     * left as is. If no entries remain, the callback gets status 1 immediately, without onStart.
     * For example, two items that both have that cataid give an empty filtered list and an
     * immediate success with the type's message. SubResourceFilterTask receives both the filtered
     * list and the original list.
     */
    public static void collectResources(Context context, int type, Resource target, List<Resource> resList, CollectCallback callback) {
        Context appContext = context.getApplicationContext();
        String postMsg = type == 1 ? "已收藏到我的-收藏" : "你已收藏了全部资源";
        List<Resource> resources = new ArrayList();
        Iterator iterator = resList.iterator();

        while (iterator.hasNext()) {
            Resource r = (Resource) iterator.next();
            if (!StringUtils3.isEqual(r.getCataid(), "100000017")) {
                resources.add(r);
            }
        }

        if (resources.isEmpty()) {
            if (callback != null) {
                Result result = new Result();
                result.setData(resources);
                result.setStatus(1);
                result.setMessage(postMsg);
                callback.onResult(result);
            }
        } else {
            final Result result = new Result();
            if (null != callback) {
                callback.onStart();
            }
            new Thread(new SubResourceFilterTask(appContext, resources, type, target, resList, callback, postMsg)).start();
        }
    }

    /**
     * Unlike collectResources, this does no cataid filtering and no empty check. onStart always
     * fires and ResourceSaveTask runs on a new thread.
     */
    public static void collectResourceList(Context context, List<Resource> resources, CollectCallback callback) {
        Context appContext = context.getApplicationContext();
        if (null != callback) {
            callback.onStart();
        }
        final Result result = new Result();
        new Thread(new ResourceSaveTask(appContext, resources, callback, result)).start();
    }

    public static void collectSingleResource(Context context, Resource res, CollectCallback callback) {
        List<Resource> resources = new ArrayList();
        resources.add(res);
        collectResourceList(context, resources, callback);
    }


    /**
     * Works on a copy, so later changes to the caller's list don't reach the request or its
     * completion listener. Each entry sends only cataid and key. An empty list returns before
     * onStart, and a failure while building the body is only logged; neither case calls the
     * callback.
     */
    public static void submitResourceList(final Context context, List<Resource> resources, CollectCallback callback) {
        final List<Resource> res = new ArrayList();
        res.addAll(resources);
        try {
            JSONArray data = new JSONArray();
            Iterator iterator = res.iterator();
            while (iterator.hasNext()) {
                Resource item = (Resource) iterator.next();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cataid", item.getCataid());
                jsonObject.put("key", item.getKey());
                data.put(jsonObject);
            }

            if (data.length() == 0) {
                return;
            }
            MultipartEntity mp = new MultipartEntity();
            mp.addPart("data", new StringBody(NBSJSONArrayInstrumentation.toString(data), Charset.forName(HTTP.UTF_8)));
            Bundle args = new Bundle();
            args.putString("apiUrl", ApiUrls.cancelSubscribeBatchUrl(AccountManager.getInstance().getCurrentAccount().getUid()));
            if (callback != null) {
                callback.onStart();
            }
            DataLoadThread removeResource = new DataLoadThread(context, 0, args, mp);
            removeResource.setOnCompleteListener(new CollectCompleteListener(res, callback));
            removeResource.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only cataid 100000001 has local files. The key loses everything up to its first underscore,
     * then the unpacked folder and the zip are each removed if present. For example, key u_42
     * deletes subscriptDir/42 and tempDir/42.zip.
     */
    public static void removeCachedCourse(String cataid, String key) {
        if (StringUtils3.isEqual(cataid, "100000001")) {
            if (key != null) {
                key = stripPrefix(key);
                String path = tempDir + key + ".zip";
                File zip = new File(path);
                File unzipDir = new File(subscriptDir + key);
                if (unzipDir.exists()) {
                    MediaHelper.deleteRecursively(unzipDir);
                }
                if (zip.exists()) {
                    zip.delete();
                }
            }
        }
    }

    /**
     * Returns the part after the first underscore, or the key unchanged when it has none. For
     * example, a_b_c gives b_c.
     */
    public static String stripPrefix(String key) {
        int seperatorIndex = key.indexOf("_");
        if (seperatorIndex != -1) {
            if (key != null) {
                key = key.substring(seperatorIndex + 1);
            }
        }
        return key;
    }

    /**
     * onStart can be skipped when a call finishes at once, as with an empty list. onResult may
     * therefore arrive without a preceding onStart.
     */
    public interface CollectCallback {
        void onResult(Result result);

        void onStart();
    }

    /**
     * Both methods carry the resource info string that started the request, so callers can match
     * results to items.
     */
    public interface ActionCallback {
        void onResult(String resInfo, Result result);

        void onStart(String resInfo, String loadingMsg);
    }
}
