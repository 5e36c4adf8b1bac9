/*
 * Keeps a process-wide registry of PPT page image requests in flight, maps each page to a file
 * under the app cache directory, and turns that file into a PNG WebResourceResponse. fetchResponse
 * hands the work to PptCacheFetchTask. That task uses the pages set to decide whether a request
 * downloads the page or waits for another request, and uses the loaders map to find the waiting
 * PptPageLoader monitors to notify. The static accessors expose the collections and private
 * helpers to that task, which locks pages or loaders itself before calling them. Page identity
 * here is the pair of pptId and id, compared with Objects.equals rather than the page's own
 * equals.
 */
package app.ppt.cache;

import android.content.Context;
import android.webkit.WebResourceResponse;

import core.util.CheckUtils;
import core.util.TaskRunner;

import com.elnoren.webview.ppt.PptPage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * PPT 页面图片缓存。
 */
public class PptCache {
    /** PPT 缓存子目录名 */
    public static final String CACHE_DIR_NAME = "";
    /** PPT 临时文件缓存子目录名 */
    public static final String TEMP_DIR_NAME = "";
    /** PNG 格式的 MIME 类型名称 */
    public static final String MIME_PNG = "image/png";
    /** PPT 缓存单例引用 */
    public static PptCache INSTANCE;

    /** PPT 页面列表，用于记录响应的页面，防止重复请求。 */
    public Set<PptPage> pages = new HashSet<>();
    /** PPT 页面加载器列表，用于记录响应页面的加载事件。 */
    public Map<PptPage, PptPageLoader> loaders = new HashMap<>();

    /** 取指定缓存的页面列表。 */
    public static Set<PptPage> getPages(PptCache cache) {
        return cache.pages;
    }

    /** 取指定缓存的加载器列表。 */
    public static Map<PptPage, PptPageLoader> getLoaders(PptCache cache) {
        return cache.loaders;
    }

    /** 从指定缓存的请求列表中删除页面记录。 */
    public static void removePages(PptCache cache, PptPage page) {
        cache.removeFromPages(page);
    }

    /** 以指定缓存把文件转换为响应对象。 */
    public static WebResourceResponse getFileResponse(PptCache cache, File file) {
        return cache.toResponse(file);
    }

    /** 从指定缓存的加载器列表中删除页面记录。 */
    public static void removeLoaders(PptCache cache, PptPage page) {
        cache.removeFromLoaders(page);
    }

    /** 唤醒指定缓存中等待此页面的加载器。 */
    public static void notifyWaiters(PptCache cache, PptPage page) {
        cache.notifyPageWaiters(page);
    }

    /**
     * 获取单例对象。
     *
     * @return PPT 实例对象。
     */
    public static PptCache getInstance() {
        // The inner check under the class lock stops a second instance from being created when two
        // threads both see null in the outer check.
        if (INSTANCE == null) {
            synchronized (PptCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PptCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 在请求列表中，删除指定的页面请求记录。
     * 如果指定的页面没有对应的加载记录，则忽略本次删除。
     *
     * @param page 待删除的页面记录。
     */
    private void removeFromPages(PptPage page) {
        // Scans every entry instead of calling remove, because the match is on pptId and id only.
        // Every matching entry is removed, and no match is simply a no-op. The caller must hold
        // the pages lock.
        Iterator<PptPage> iterator = pages.iterator();
        while (iterator.hasNext()) {
            PptPage item = iterator.next();
            if (Objects.equals(item.getPptId(), page.getPptId())
                    && Objects.equals(item.getId(), page.getId())) {
                // 找到相同的记录则删除。
                iterator.remove();
            }
        }
    }

    /**
     * 在加载器列表中，删除指定的页面加载记录。
     * 如果指定的页面没有对应的加载记录，则忽略本次删除。
     *
     * @param page 待删除的页面记录。
     */
    private void removeFromLoaders(PptPage page) {
        // Removes every entry whose key has the same pptId and id, so the loaders of both the
        // downloading request and the waiting requests for a page go in one call.
        Iterator<Map.Entry<PptPage, PptPageLoader>> iterator = loaders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<PptPage, PptPageLoader> entry = iterator.next();
            PptPage p = entry.getKey();
            if (Objects.equals(page.getPptId(), p.getPptId())
                    && Objects.equals(page.getId(), p.getId())) {
                // 找到相同的记录则删除。
                iterator.remove();
            }
        }
    }

    /**
     * 从加载列表中唤醒其他等待此页面的加载器。
     *
     * @param page 刚刚加载完成的页面。
     */
    private void notifyPageWaiters(PptPage page) {
        // Calls notify on each matching loader's monitor to wake a thread blocked in
        // waitForCachedFile. notify requires holding that monitor. The caller holds the loaders
        // lock so the map is not changed during iteration.
        Set<Map.Entry<PptPage, PptPageLoader>> entries = loaders.entrySet();
        for (Map.Entry<PptPage, PptPageLoader> entry : entries) {
            PptPage p = entry.getKey();
            if (Objects.equals(p.getPptId(), page.getPptId())
                    && Objects.equals(p.getId(), page.getId())) {
                PptPageLoader loader = entry.getValue();
                synchronized (loader) {
                    loader.notify();
                }
            }
        }
    }

    /**
     * 以指定的 PPT 页面计算本地缓存文件对象。
     *
     * @param context 提取文件所在的应用上下文，不可空。
     * @param page    所在的 PPT 页面，不可空引用。
     * @return 页面对应的本地缓存文件对象，不可空。
     */
    public static File getCacheFile(Context context, PptPage page) {
        // 检查持有文件的基础目录。
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        // The name joins pptId and id with an underscore; for example, pptId "a1" and page id "3"
        // give a1_3 inside the cache directory.
        return resolveInDir(dir, page.getPptId() + "_" + page.getId());
    }

    /**
     * 在指定目录下解析文件名，并确保结果位于该目录之内。
     *
     * @param dir  基础目录，不可空。
     * @param name 文件名，不可空。
     * @return 位于基础目录之内的文件对象。
     */
    private static File resolveInDir(File dir, String name) {
        // Builds the child path by string concatenation, then compares canonical forms. A name
        // containing ".." or separators that resolves outside dir fails the prefix test and throws
        // IllegalArgumentException. The separator is appended to the base so that a sibling path
        // such as "cache2/x" does not pass as inside "cache".
        File file = new File(dir.getAbsolutePath() + File.separator + name);
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            if (!path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                throw new IllegalArgumentException("Page file is not inside the cache directory: " + name);
            }
        } catch (IOException e) {
            // An I/O failure during canonicalisation is reported the same way, as an
            // IllegalArgumentException wrapping the cause.
            throw new IllegalArgumentException(e);
        }
        return file;
    }

    /**
     * 以指定的 PPT 页面计算本地缓存临时文件对象。
     *
     * @param context 提取文件所在的应用上下文，不可空。
     * @param page    所在的 PPT 页面，不可空引用。
     * @return 页面对应的本地缓存临时文件对象，不可空。
     */
    public static File getTempFile(Context context, PptPage page) {
        // 检查持有文件的基础目录。
        File dir = new File(context.getCacheDir(), TEMP_DIR_NAME);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        // The .tmp suffix keeps a partly written download from being seen by the exists check on
        // the final cache file.
        return resolveInDir(dir, page.getPptId() + "_" + page.getId() + ".tmp");
    }

    /**
     * 默认 PNG 格式的响应对象，使用 UTF-8 编码。
     *
     * @param file  待转换为输入流的缓存文件对象。
     * @return 可能获得的 WebResourceResponse 对象。
     */
    private WebResourceResponse toResponse(File file) {
        // Returns null for a null, missing or non-regular file. Otherwise PptImageResponseTask
        // opens the stream, with null given as the default to TaskRunner.runOrDefault.
        if (file != null && file.exists() && file.isFile()) {
            return TaskRunner.runOrDefault(null, new PptImageResponseTask(this, file));
        }

        return null;
    }

    /**
     * 以 PNG 格式返回一个 PPT 页面的响应对象。
     *
     * @param context 请求所在的应用上下文，不可空。
     * @param page    请求的页面对象，不可空。
     * @param url     页面图片的远程地址，不可空。
     * @return 可能传回的 WebResourceResponse 对象。
     */
    public WebResourceResponse fetchResponse(Context context, PptPage page, String url) {
        // A null context or page returns null before any lock is taken. Otherwise
        // PptCacheFetchTask does the lookup, download or wait, with null as the default.
        if (context == null || page == null || CheckUtils.isBlank(new CharSequence[]{}))
            return null;
        return TaskRunner.runOrDefault(null, new PptCacheFetchTask(this, context, page, url));
    }
}
