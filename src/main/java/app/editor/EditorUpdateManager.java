/*
 * Keeps the HTML editor's web pages current and tells callers which copy to load. The URL getters
 * return bundled asset pages unless a downloaded pack exists in files/htmlEditor with a saved
 * version above MIN_EDITOR_VERSION. In debug builds with cacheEnabled, they can also use a copy
 * under AppPaths.rootDir. Updates run scheduleUpdate, then UpdateRunnable, then checkUpdate, which
 * queries the plugin API with the effective version. UpdateObserver decides whether to call
 * downloadUpdate, and DownloadCallback then calls installUpdate. The version saved in shared
 * preferences is the state all these steps read.
 */
package app.editor;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.attachment.media.ChatController;
import app.attachment.media.PreferenceUtils;
import app.common.DebugConfig;
import app.common.util.FileUtils2;
import app.cover.config.AppPaths;
import app.dalnetia.Md5Util;
import app.datalist.ContextHolder;
import app.editor.api.PluginApi;
import app.manager.AttachmentManager;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.libhtmleditor.bean.EditorUpdateResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * 编辑器的更新代理类，负责保证编辑器的版本正确，并检查服务器是否有新版本，并下载安装
 */
@NBSInstrumented
public class EditorUpdateManager extends ContextHolder {
    /**
     * Floor version: the server is always asked with at least this value, and a downloaded pack is
     * served only when its saved version is strictly greater.
     */
    public static final int MIN_EDITOR_VERSION = 109;
    public static final String TAG = "EditorUpdateManager";
    public static final String SP_VERSION_KEY = "SP_CUR_HTML_EDITOR_VERSION";
    public static EditorUpdateManager instance;
    /**
     * Bound to the main looper, so delayed update checks, and the observeForever registration they
     * make, run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public File editorDir;
    /**
     * Has effect only together with DebugConfig.enabled; it is off by default.
     */
    public boolean cacheEnabled = false; // 离线调试

    public static EditorUpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new EditorUpdateManager(context.getApplicationContext());
        }
        return instance;
    }

    public EditorUpdateManager(Context context) {
        super(context);
        editorDir = new File(context.getFilesDir(), "htmlEditor");
    }

    public static File getEditorDirectory(EditorUpdateManager manager) {
        return manager.editorDir;
    }

    public static int getVersionOf(EditorUpdateManager manager) {
        return manager.readSavedVersion();
    }

    public static void applyUpdate(EditorUpdateManager manager, File file, EditorUpdateResponse response) {
        manager.installUpdate(file, response);
    }

    public File getDirectory() {
        return editorDir;
    }

    private int readSavedVersion() {
        // Returns 0 when no pack has ever been installed.
        return PreferenceUtils.getInt(context, SP_VERSION_KEY, 0);
    }

    private void saveVersion(int version) {
        PreferenceUtils.putInt(context, SP_VERSION_KEY, version);
    }

    private int getEffectiveVersion() {
        // Raises the saved version to the floor; for example, saved 0 gives 109 and saved 115
        // stays 115.
        int res = readSavedVersion();
        if (res < MIN_EDITOR_VERSION) {
            res = MIN_EDITOR_VERSION;
        }
        return res;
    }

    /* 用于离线调试的编辑器目录，为空时从assets复制*/
    private File prepareCacheDir() {
        // Assets are copied only when this directory is empty. Files already there are never
        // refreshed, so edits made in it persist between runs.
        File tempDirectory = new File(AppPaths.rootDir, "editor");
        if (!tempDirectory.isDirectory()) {
            tempDirectory.mkdirs();
        }
        String[] files = tempDirectory.list();
        if (files == null || files.length == 0) {
            //从assets文件夹复制到目标文件夹
            copyFolderFromAssets(context, "editor", tempDirectory.getPath());
        }
        return tempDirectory;
    }

    public String getEditorUrl() {
        // The two overrides below cannot both apply, because one needs DebugConfig.enabled and the
        // other needs it off.
        String editorUrl = "file:///android_asset/editor/editor.html";
        if (cacheEnabled && DebugConfig.enabled) {
            File tempDirectory = prepareCacheDir();
            File localPath = new File(tempDirectory, "/editor.html");
            if (localPath.isFile()) {
                editorUrl = Uri.fromFile(localPath).toString();
            }
        }
        // The comparison is strict, so with a saved version of exactly 109 the bundled asset is
        // still used. The downloaded file is used only if editor.html exists in editorDir.
        if (!DebugConfig.enabled && MIN_EDITOR_VERSION < readSavedVersion()) { // 再检查下是否有更新的pack
            if (null != editorDir && editorDir.exists()) {
                File localPath = new File(editorDir, "/editor.html");
                if (localPath.isFile()) {
                    editorUrl = Uri.fromFile(localPath).toString();
                }
            }
        }
        return editorUrl;
    }

    /**
     * 准备预览编辑器的url
     */
    public String getPreviewUrl() {
        String previewUrl = "file:///android_asset/editor/preview.html";
        if (cacheEnabled && DebugConfig.enabled) {
            File tempDirectory = prepareCacheDir();
            File localPath = new File(tempDirectory, "/preview.html");
            if (localPath.isFile()) {
                previewUrl = Uri.fromFile(localPath).toString();
            }
        }
        if (!DebugConfig.enabled && MIN_EDITOR_VERSION < readSavedVersion()) {
            if (null != editorDir && editorDir.exists()) {
                File localPath = new File(editorDir, "/preview.html");
                if (localPath.isFile()) {
                    previewUrl = Uri.fromFile(localPath).toString();
                }
            }
        }
        return previewUrl;
    }

    /**
     *  准备分组预览编辑器的Url
     */
    public String getPreviewGroupUrl() {
        // Unlike the other URL getters, this one has no debug cache override.
        String previewUrl = "file:///android_asset/editor/previewGroup.html";
        if (!DebugConfig.enabled && MIN_EDITOR_VERSION < readSavedVersion()) {
            if (null != editorDir && editorDir.exists()) {
                File localPath = new File(editorDir, "/previewGroup.html");
                if (localPath.isFile()) {
                    previewUrl = Uri.fromFile(localPath).toString();
                }
            }
        }
        return previewUrl;
    }

    /**
     * 从assets文件夹里面复制文件夹到指定目录
     *
     * @param rootDirFullPath    复制的全路径例如assest/pic  传入pic
     * @param targetDirFullPath 目标文件夹的全路径
     */
    public static void copyFolderFromAssets(Context context, String rootDirFullPath, String targetDirFullPath) {
        Log.d(TAG, "copyFolderFromAssets rootDirFullPath-" + rootDirFullPath + " targetDirFullPath-" + targetDirFullPath);
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            //获取assets目录下的所有文件及目录名
            files = assetManager.list(rootDirFullPath);
            // Names containing a dot are copied as files. Other names are treated as directories:
            // each is created in the target and recursed into.
            for (String fileName : files) {
                Log.d(TAG, "name-" + rootDirFullPath + "/" + fileName);
                if (isFileName(fileName)) {
                    copyFileFromAssets(context, rootDirFullPath + "/" + fileName, targetDirFullPath + "/" + fileName);
                } else {
                    //如果是目录
                    String rootDirFullPath_temp = rootDirFullPath + "/" + fileName;
                    String targetDirFullPath_temp = targetDirFullPath + "/" + fileName;
                    new File(targetDirFullPath_temp).mkdirs();
                    copyFolderFromAssets(context, rootDirFullPath_temp, targetDirFullPath_temp);
                }
            }
        } catch (IOException e) {
            // A failure while listing abandons only the current level. Each nested call catches
            // its own errors, so sibling entries are still copied.
            Log.d(TAG, "copyFolderFromAssets IOException-" + e.getMessage());
            Log.d(TAG, "copyFolderFromAssets IOException-" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public void scheduleUpdate(long delay) {
        // The delay is in milliseconds; each call posts a new UpdateRunnable.
        handler.postDelayed(new UpdateRunnable(this), delay);
    }

    public void checkUpdate() {
        String server = "https://editor-update.example/";
        PluginApi api = ClientBuilderFactory.createInterceptorClientBuilder().baseUrl(server).create(PluginApi.class);
        // The effective version is sent as a decimal string, so 109 becomes "109". The result goes
        // to a new UpdateObserver, which decides whether to download.
        api.getPlugin("" + getEffectiveVersion())
                .observeForever(new UpdateObserver(this));

    }

    public void downloadUpdate(EditorUpdateResponse response) {
        final String url = response.getDownloadUrl();
        // The random id ties this download to its DownloadCallback, which installs only on a
        // success carrying the same id.
        String tid = UUID.randomUUID().toString();
        // Every download writes to the same fixed path, files/temp/tempEditor.zip.
        File tmp = new File(context.getFilesDir(), "temp/tempEditor.zip");
        AttachmentManager.getInstance().downloadFile(tid, url, tmp,
                new DownloadCallback(this, tid, response)
        );
    }

    private void installUpdate(File file, EditorUpdateResponse response) {
        // A missing file or a non-file path ends the install with no change.
        if (null == file || !file.isFile()) return;
        try {
            // Staging directory beside the live pack, for example files/temp_htmlEditor. It is
            // emptied first so leftovers from an earlier attempt do not end up in the new pack.
            File tempDirectory = new File(context.getFilesDir(), "temp_" + editorDir.getName());
            FileUtils2.deleteFile(tempDirectory);
            tempDirectory.mkdirs();
            String targetPath = tempDirectory.getPath();
            if (!targetPath.endsWith(File.separator)) {
                targetPath += File.separator;
            }
            // Runs before anything is extracted, so an archive with an escaping entry leaves
            // nothing on disk.
            if (!entriesStayInside(file, tempDirectory)) {
                Log.d(TAG, "zip entry outside target directory");
                return;
            }
            ChatController.unzip(file, targetPath);
            boolean success = verifyMd5(tempDirectory);
            if (!success) {
                Log.d(TAG, "md5验证失败！");
                return;
            }
            Log.d(TAG, "md5验证成功！");
            // The current pack is deleted only after the new one passes verification. A failed
            // check leaves the old pack and saved version untouched.
            FileUtils2.deleteFile(editorDir);
            tempDirectory.renameTo(editorDir);
            // The version is saved after the swap, so the URL getters switch to the new pack only
            // once its files are in place.
            saveVersion(response.getVersion());
            // Checks again with the new version, so if the server still reports a higher one,
            // another download starts.
            checkUpdate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves each entry name against the directory with getCanonicalPath, which removes ".."
     * parts. For example, "../x" under files/temp_htmlEditor resolves to files/x, fails the prefix
     * test and returns false. The separator appended to base keeps a sibling such as
     * temp_htmlEditor2 from passing the prefix check. An entry resolving to the directory itself
     * is allowed.
     */
    private static boolean entriesStayInside(File zip, File directory) throws IOException {
        String dirPath = directory.getCanonicalPath();
        String base = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String path = new File(directory, entries.nextElement().getName()).getCanonicalPath();
                if (!path.equals(dirPath) && !path.startsWith(base)) {
                    return false;
                }
            }
        } finally {
            // The archive is closed whether the scan returns early, finishes or throws.
            zipFile.close();
        }
        return true;
    }

    /**
     * md5.txt must hold a JSON object mapping relative file names to expected digest strings,
     * compared as text with Md5Util.md5 of each local file. It returns false if md5.txt is
     * missing, a listed file is missing, a digest differs, or the JSON cannot be parsed. Files not
     * listed are not checked, and an empty object passes.
     */
    private boolean verifyMd5(File directory) {
        File md5File = new File(directory, "md5.txt");
        if (!md5File.isFile()) return false;
        try {
            FileReader fileReader = new FileReader(md5File);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without separators before parsing.
                sb.append(line);
            }
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(sb.toString());
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String file = keys.next();
                String md5excepted = jsonObject.getString(file);
                File localFile = new File(directory, file);
                if (!localFile.isFile()) return false;
                String md5Local = Md5Util.md5(localFile);
                if (!TextUtils.equals(md5excepted, md5Local)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 判断名字中是否包含扩展名（即是否为文件）
     */
    public static boolean isFileName(String fileName) {
        // Decides only by the presence of a dot: "editor.html" counts as a file, "css" does not.
        if (fileName.contains(".")) {
            return true;

        } else {
            return false;

        }
    }

    /**
     * 将assets文件夹下的文件复制到指定的目录
     *
     * @param fileFullPath    文件路径，相对路径。例如：asssets/dir1/test.txt  传入dir1/test.txt
     * @param targetFullPath 目标地址，绝对路径
     */
    public static void copyFileFromAssets(Context context, String fileFullPath, String targetFullPath) {
        Log.d(TAG, "copyFileFromAssets ");
        try {
            // Errors are logged and swallowed, so the caller is not told when a file failed to
            // copy.
            FileUtils2.writeToFile(targetFullPath, context.getAssets().open(fileFullPath),
                    null);
        } catch (IOException e) {
            Log.d(TAG, "copyFileFromAssets IOException-" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
