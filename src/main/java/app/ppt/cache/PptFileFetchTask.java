/*
 * Downloads one page image. It reuses an existing cache file; otherwise it fetches the URL through
 * Retrofit into a temp file and renames that file onto the cache file. It returns the cache file
 * if that file exists at the end, and null on a failed request or when a stale temp file cannot be
 * deleted.
 */
package app.ppt.cache;

import android.content.Context;

import app.net.resource.ClientBuilderFactory;
import app.ppt.net.PptDownloadApi;

import com.elnoren.webview.ppt.PptPage;

import core.util.ThrowingSupplier;

import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 从给定页面的远程地址，检索或下载页面文件。
 */
public class PptFileFetchTask implements ThrowingSupplier<File> {
    /** 检索加载器对象 */
    public final PptPageLoader loader;
    /** 所在应用上下文 */
    public final Context context;
    /** 待检索的页面对象 */
    public final PptPage page;
    /** 页面文件远程地址 */
    public final String url;

    public PptFileFetchTask(PptPageLoader loader, Context context, PptPage page, String url) {
        this.loader = loader;
        this.context = context;
        this.page = page;
        this.url = url;
    }

    @Override
    public File run() throws Throwable {
        // Checks again because the file may have appeared between the fetch task's check and this
        // call.
        File t = PptPageLoader.lookupCachedFile(loader, context, page);
        if (t != null)
            return t;
        // else => 无缓存文件。

        // 首先尝试下载到临时文件。
        File tmpFile = PptCache.getTempFile(context, page);

        // 执行请求。
        Response<ResponseBody> resp = ClientBuilderFactory.createClientBuilder()
                .baseUrl(PptDownloadApi.BASE_PATH)
                .create(PptDownloadApi.class)
                .downloadFile(url)
                .execute();
        // Only HTTP 200 counts as success; any other code, 204 included, removes a leftover temp
        // file and returns null.
        if (!resp.isSuccessful() || resp.code() != 200) {
            if (tmpFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                tmpFile.delete();
            }
            return null;
        }
        // else => 请求成功。

        // 确保临时文件可写。
        if (tmpFile.exists()) {
            if (!tmpFile.delete()) {
                return null;
            }
        }
        // 尝试写远程地址的响应到临时文件。
        // 一次读 512KB 并写出。
        InputStream stream = resp.body().byteStream();
        FileOutputStream fos = new FileOutputStream(tmpFile);
        // 1 << 19 is 524288 bytes, the 512KB chunk size.
        byte[] buf = new byte[1 << 19];
        int len;
        while ((len = stream.read(buf)) != -1) {
            fos.write(buf, 0, len);
            fos.flush();
        }
        // Close failures are ignored; every chunk has already been flushed.
        try {
            fos.close();
            stream.close();
        }
        catch (Exception ex) {
            // ignored.
        }
        // 保存到缓存文件。
        File cacheFile = PptCache.getCacheFile(context, page);
        // An existing cache file is deleted before the rename. If that delete fails, the existing
        // file is returned if it is still present.
        if (cacheFile.exists()) {
            boolean ok = cacheFile.delete();
            if (!ok)
                return cacheFile.exists() ? cacheFile : null;
        }
        // 重命名。
        if (!tmpFile.renameTo(cacheFile)){
            // 如重命名失败则删除临时文件。
            tmpFile.delete();
        }

        // 下载完成。
        return cacheFile.exists() ? cacheFile : null;
    }
}
