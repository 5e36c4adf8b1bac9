/*
 * Finds a download URL for a cloud file record, then fetches the file into a cache folder for that
 * object. loadFile picks one of four lookups. The choice depends on whether the record's owner id
 * matches the current account and on which ids the record holds. Each lookup sends a request whose
 * converter parses the reply by setting the download URL on the same record. Its observer then
 * calls startDownload. downloadFile checks that the target stays inside the cache root, builds an
 * okdownload task and reports progress, completion or failure through DownloadCallback. One
 * mutable record is shared along this whole path.
 */
package dalnetia.download;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import ui.popup.GsonHelper;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.NetworkEnv;
import app.config.AppPaths;

import com.elnoren.mobile.dalnetia.CloudObject;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud disk downloader
 */
@NBSInstrumented
public class DalneTiaDownloader {
    /**
     * Not assigned in this class. It goes as-is into the parent-path status URL, so it needs a
     * value before loadByParentPath runs.
     */
    public static String token;
    public static DalneTiaDownloader instance;

    /**
     * Creates the shared instance lazily. The second null check inside the lock keeps two threads
     * that both saw null from building two instances.
     */
    public static DalneTiaDownloader getInstance() {
        if(instance==null) {
            synchronized (DalneTiaDownloader.class) {
                if(instance==null) {
                    instance = new DalneTiaDownloader();
                }
            }
        }
        return instance;
    }

    public void download(Context context, DalneTiaFile1 mDalneTiaFile, DownloadCallback callback) {
        loadFile(context, mDalneTiaFile, callback);
    }

    /**
     * Results of one download: onProgress gets byte offsets, onFileReady comes once the file
     * exists on disk, and onError gets a message that may be null.
     */
    public interface DownloadCallback {

        void onProgress(long current, long total);

        void onFileReady(File localFile);

        void onMessage(String message);

        void onError(String errorMessage);
    }
    /**
     * When the record belongs to the logged-in account (same non-empty puid), the owner endpoints
     * are tried in order: resid, then objectId, then parentPath. For other owners the share
     * endpoint is used if there is a resid or objectId, else parentPath. If nothing matches, no
     * request is sent and the callback is never called.
     */
    public void loadFile(Context context, DalneTiaFile1 file, DownloadCallback callback) {
        if(!StringUtils3.isEmpty(AccountManager.getInstance().getCurrentAccount().getPuid())&&
                StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), file.getPuid())) {
            if(file!=null&&!StringUtils3.isEmpty(file.getResid())) {
                loadByResId(context, file, callback);
            } else if(file!=null&&!StringUtils3.isEmpty(file.getObjectId())) {
                loadByObjectId(context, file, callback);
            } else {

                if (!StringUtils3.isEmpty(file.getParentPath())) {
                    loadByParentPath(context, file, callback);
                }
            }
        } else {
            // For other owners the resid serves as the share id. A missing one becomes an empty
            // string, so the share request can still go out with only an objectId.
            String shareId = file.getResid();
            if(StringUtils3.isEmpty(shareId)) {
                shareId = "";
            }
            if ((!StringUtils3.isEmpty(shareId) || !StringUtils3.isEmpty(file.getObjectId()))) {
                loadByShareId(context, shareId, file, callback);
            } else if (!StringUtils3.isEmpty(file.getParentPath())) {
                loadByParentPath(context, file, callback);
            }
        }
    }

    /**
     * Asks the objectId endpoint for the owner's file. The observer is bound to the context's
     * lifecycle, so the context has to be a LifecycleOwner or the cast throws.
     */
    private void loadByObjectId(Context context, DalneTiaFile1 file, DownloadCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new TokenInterceptor())
                .converter(new ObjectIdCloudObjectCallback(this, file))
                .baseUrl("https://files.example/")
                .create(CloudApi.class)
                .getDownloadUrlByObjectId(file.getPuid(), file.getObjectId())
                .observe((LifecycleOwner) context, new ObjectIdDownloadObserver(this, context, file, callback));
    }

    /**
     * Same flow as loadByObjectId, keyed by resid instead.
     */
    private void loadByResId(Context context, DalneTiaFile1 file, DownloadCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new TokenInterceptor())
                .converter(new ResIdCloudObjectCallback(this, file))
                .baseUrl("https://files.example/")
                .create(CloudApi.class)
                .getDownloadUrl(file.getPuid(), file.getResid())
                .observe((LifecycleOwner) context, new ResIdDownloadObserver(this, context, file, callback));
    }

    /**
     * Builds a status URL from the static token and the URL-encoded parent path. The reply is
     * parsed as result/url JSON, not as a cloud object. Any exception here, including from
     * encoding or the cast, is only printed, so the callback hears nothing.
     */
    private void loadByParentPath(Context context, DalneTiaFile1 file, DownloadCallback callback) {
        try {
            String url = ApiUrls.cloudStatusUrl(token, URLEncoder.encode(file.getParentPath(), "utf-8"));
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new TokenInterceptor())
                    .converter(new DownloadUrlJsonCallback(this, file))
                    .baseUrl("https://files.example/")
                    .create(CloudApi.class)
                    .getFileByUrl(url)
                    .observe((LifecycleOwner) context, new ParentPathDownloadObserver(this, context, file, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The share endpoint gets both the current account's puid and the record owner's puid, plus
     * the objectId and the share id.
     */
    private void loadByShareId(Context context, String shareId, DalneTiaFile1 file, DownloadCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new TokenInterceptor())
                .converter(new CloudObjectCallback(this, file))
                .baseUrl("https://files.example/")
                .create(CloudApi.class)
                .getShareDownloadUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), file.getPuid(), file.getObjectId(), shareId)
                .observe((LifecycleOwner) context, new ShareDownloadObserver(this, context, file, callback));
    }

    // Starts the download once the cache folder for the object exists or has been created
    private void downloadFile(Context context, DalneTiaFile1 file, DownloadCallback callback) {
        // Each object gets its own folder: objectId abc maps to cacheDir/cloud/abc/. An objectId
        // such as ../x resolves outside cloud/, fails the check, and the method returns without
        // calling the callback.
        File cloudRoot = new File(AppPaths.cacheDir + "/cloud/");
        File cacheParent = new File(AppPaths.cacheDir + "/cloud/" + file.getObjectId() + "/");
        if (!isWithin(cloudRoot, cacheParent)) {
            return;
        }
        // An existing folder is reused, so a repeated or retried request starts the download
        // again. The folder is created before the name check, so a file with an empty name leaves
        // an empty folder and the callback is not called.
        if (cacheParent.exists() || cacheParent.mkdirs()) {
            if (!StringUtils3.isNullOrEmpty(file.getName())) {
                File targetFile = new File(cacheParent, file.getName());
                // Same containment check for the name, which could hold separators or dot
                // segments.
                if (!isWithin(cacheParent, targetFile)) {
                    return;
                }
                // The task builder takes headers as name-to-list pairs. Only the app user agent
                // and the current locale are sent.
                Map<String, List<String>> mapHeaders = new HashMap<>();
                List<String> listUserAgent = new ArrayList<String>();
                listUserAgent.add(NetworkUtils2.userAgent);
                List<String> listAcceptLanguage = new ArrayList<String>();
                listAcceptLanguage.add(NetworkEnv.getLocale());
                mapHeaders.put("User-Agent", listUserAgent);
                mapHeaders.put("Accept-Language", listAcceptLanguage);
                // Progress is reported at most every 30 ms. setPassIfAlreadyCompleted(false)
                // downloads a finished file again instead of reporting it done at once.
                com.liulishuo.okdownload.DownloadTask task = new com.liulishuo.okdownload.DownloadTask.Builder(file.getDownUrl(), targetFile)
                        .setFilename(file.getName())
                        .setHeaderMapFields(mapHeaders)
                        .setMinIntervalMillisCallbackProcess(30)
                        .setPassIfAlreadyCompleted(false)
                        .build();

                // Runs asynchronously. The listener forwards progress and the end state to the
                // callback.
                task.enqueue(new FileDownloadListener(this, callback, targetFile));
            }
        }
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first. Adding the
     * separator stops a sibling such as cloud2 from matching the base cloud. A path that cannot be
     * resolved counts as outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the download field of a cloud-object JSON into the record. Empty input or a null
     * parse result leaves the record unchanged. The Gson call goes through an instrumentation
     * wrapper.
     */
    private DalneTiaFile1 parseCloudObjectJson(String json, DalneTiaFile1 file) {
        if(!StringUtils3.isEmpty(json)) {
            Gson gson = GsonHelper.getGson();
            CloudObject cloudObject = !(gson instanceof Gson) ? gson.fromJson(json, CloudObject.class)
                    : NBSGsonInstrumentation.fromJson(gson, json, CloudObject.class);
            if (cloudObject != null) {
                file.setDownUrl(cloudObject.getDownload());
            }
        }
        return file;
    }

    /**
     * Sets the url only when result is true. {"result":true,"url":"u"} sets u, and a true result
     * with no url sets an empty string. A false or missing result leaves the record alone.
     * Malformed JSON is printed and ignored.
     */
    private DalneTiaFile1 parseDownloadUrlJson(String json, DalneTiaFile1 file) {
        if(StringUtils3.isEmpty(json)) {
            return file;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            if(jsonObject.optBoolean("result")) {
                file.setDownUrl(jsonObject.optString("url"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Static bridges through which the converter and observer classes reach the private methods.
     */
    public static void startDownload(DalneTiaDownloader downloader, Context context, DalneTiaFile1 file, DownloadCallback callback) {
        downloader.downloadFile(context, file, callback);
    }

    /**
     * Ignores the parser's return value and returns the record it passed in, which the parser
     * changed in place.
     */
    public static DalneTiaFile1 parseDownloadUrl(DalneTiaDownloader downloader, String json, DalneTiaFile1 file) {
        downloader.parseDownloadUrlJson(json, file);
        return file;
    }

    public static DalneTiaFile1 parseCloudObject(DalneTiaDownloader downloader, String json, DalneTiaFile1 file) {
        downloader.parseCloudObjectJson(json, file);
        return file;
    }
}
