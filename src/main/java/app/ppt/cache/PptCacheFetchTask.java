/*
 * Serves one page request. It returns the cached file if one is present; otherwise it registers
 * the page in the cache's pages set and downloads it, or, if another request has already
 * registered the same page, waits for that download. Both paths then wake waiters, clear this page
 * from loaders and then from pages, and build the response from whatever file resulted.
 */
package app.ppt.cache;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.elnoren.webview.ppt.PptPage;

import core.util.ThrowingSupplier;

import java.io.File;
import java.util.Objects;

/**
 * 提取指定 PPT 页面图片的缓存响应。
 */
public class PptCacheFetchTask implements ThrowingSupplier<WebResourceResponse> {
    /** 持有缓存的字段 */
    public final PptCache cache;
    /** 当前应用上下文 */
    public final Context context;
    /** 待响应的 PPT 页面 */
    public final PptPage page;
    /** 待响应的 URL 地址 */
    public final String url;

    public PptCacheFetchTask(PptCache cache, Context context, PptPage page, String url) {
        this.cache = cache;
        this.context = context;
        this.page = page;
        this.url = url;
    }

    @Override
    public WebResourceResponse run() throws Throwable {
        File cachedFile;
        boolean loading = false;
        // 首先判断缓存。
        synchronized (PptCache.getPages(cache)) {
            cachedFile = PptCache.getCacheFile(context, page);

            // The existence check and the registration happen under one pages lock, so two
            // concurrent requests for the same page cannot both decide to download it.
            if (cachedFile.exists()) {
                // 已经有缓存文件，读取并直接返回。
                return PptCache.getFileResponse(cache, cachedFile);
            }
            // else => 缓存文件不存在。

            // 检查是否有正在下载的同 URL 的页面。
            loading = false;
            for (PptPage p : PptCache.getPages(cache)) {
                // 只要页面的 ID 相同就判断为相同页面。
                if (Objects.equals(p.getPptId(), page.getPptId())
                        && Objects.equals(p.getId(), page.getId())) {
                    loading = true;
                    break;
                }
            }

            // 如果没有正在下载的同页面则把本次下载记录加入列表。
            if (!loading) {
                PptCache.getPages(cache).add(page);
            }
        }

        // 创建本次请求的加载对象并加入加载列表。
        PptPageLoader loader = new PptPageLoader();
        synchronized (PptCache.getLoaders(cache)) {
            // Keyed by this request's page object; notifyWaiters and removeLoaders later find it
            // by pptId and id.
            PptCache.getLoaders(cache).put(page, loader);
        }

        // 如果本次请求是新的下载则执行加载操作，否则等待已有项目加载完成。
        if (loading) {
            // Blocks on this loader's monitor until the downloader calls notifyWaiters, unless the
            // file already exists.
            cachedFile = loader.waitForCachedFile(context, page);
        } else {
            cachedFile = loader.downloadPage(context, page, url);
        }

        // 已经加载完毕或者缓存文件中有了结果。
        synchronized (PptCache.getLoaders(cache)) {
            // 需要先唤醒等待此页面的加载器写入缓存。
            PptCache.notifyWaiters(cache, page);
            // 然后再删除自身加载器。
            PptCache.removeLoaders(cache, page);
        }

        // 从加载列表去除本次请求记录。
        synchronized (PptCache.getPages(cache)) {
            // After this removal, a new request for the page no longer sees an in-flight entry, so
            // it either finds the file or starts its own download.
            PptCache.removePages(cache, page);
        }

        // cachedFile is null after a failed download or an empty wake-up; getFileResponse then
        // returns null.
        return PptCache.getFileResponse(cache, cachedFile);
    }
}
